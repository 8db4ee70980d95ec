/*
 * Declares Room queries on the creations table. Flow reads re-emit whenever the table changes and
 * list the newest createdAt first, while suspend calls insert, delete or toggle favorites.
 */
package com.example.fpsaviatorai.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/** Room access object for the local creation gallery. */
@Dao
interface CreationDao {

    @Query("SELECT * FROM creations ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<Creation>>

    /**
     * The type column stores a GenerationType name, so callers pass the enum's name string.
     */
    @Query("SELECT * FROM creations WHERE type = :type ORDER BY createdAt DESC")
    fun observeByType(type: String): Flow<List<Creation>>

    @Query("SELECT * FROM creations WHERE isFavorite = 1 ORDER BY createdAt DESC")
    fun observeFavorites(): Flow<List<Creation>>

    @Query("SELECT * FROM creations WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): Creation?

    @Query("SELECT * FROM creations WHERE id = :id LIMIT 1")
    fun observeById(id: String): Flow<Creation?>

    @Query("SELECT COUNT(*) FROM creations")
    fun observeCount(): Flow<Int>

    /**
     * REPLACE makes an insert with an existing id overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(creation: Creation)

    @Delete
    suspend fun delete(creation: Creation)

    /**
     * This changes only the flag column, and an unknown id updates zero rows without an error.
     */
    @Query("UPDATE creations SET isFavorite = :favorite WHERE id = :id")
    suspend fun setFavorite(id: String, favorite: Boolean)
}
