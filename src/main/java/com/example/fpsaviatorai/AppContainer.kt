/*
 * Builds the app's data layer from one Context. The Room database and the HTTP client stay
 * private, while file storage, settings and the generation repository are exposed. The repository
 * gets the same storage and settings instances that callers use, so both see the same state.
 */
package com.example.fpsaviatorai

import android.content.Context
import com.example.fpsaviatorai.data.local.AppDatabase
import com.example.fpsaviatorai.data.local.FileStorage
import com.example.fpsaviatorai.data.prefs.SettingsRepository
import com.example.fpsaviatorai.data.remote.PollinationsClient
import com.example.fpsaviatorai.data.repository.GenerationRepository

/**
 * Manual dependency container.
 * Holds long-lived singletons (database, HTTP client, file storage, repository).
 */
class AppContainer(context: Context) {

    /**
     * AppDatabase.get returns one shared instance per process, so every container uses the same
     * database.
     */
    private val database = AppDatabase.get(context)
    private val client = PollinationsClient()

    val fileStorage = FileStorage(context)
    val settings = SettingsRepository(context)
    val repository = GenerationRepository(
        client = client,
        dao = database.creationDao(),
        fileStorage = fileStorage,
        settings = settings
    )
}
