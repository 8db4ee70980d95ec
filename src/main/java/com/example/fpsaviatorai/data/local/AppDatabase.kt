/*
 * Declares the Room database with one creations table and hands out a single lazily built instance
 * shared across the process.
 */
package com.example.fpsaviatorai.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** Room database holding the creation gallery. */
@Database(entities = [Creation::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun creationDao(): CreationDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The volatile read skips locking once the database exists, and applicationContext keeps
         * the singleton from holding an Activity.
         */
        fun get(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The second check inside the lock stops two racing threads from each building a
                // database. A version change with no migration wipes and recreates the file.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "fp_saviator.db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
    }
}
