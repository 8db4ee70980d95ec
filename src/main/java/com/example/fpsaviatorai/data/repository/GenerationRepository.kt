/*
 * Turns a generation request into a saved creation. It checks the model's key requirement against
 * the current settings, downloads the media through the client, writes the bytes through file
 * storage and inserts a Creation row. Read flows and lookups pass straight through to the DAO. Any
 * failure before the insert comes back as a failed Result instead of a thrown exception.
 */
package com.example.fpsaviatorai.data.repository

import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.local.CreationDao
import com.example.fpsaviatorai.data.local.FileStorage
import com.example.fpsaviatorai.data.model.GenerationRequest
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import com.example.fpsaviatorai.data.prefs.SettingsRepository
import com.example.fpsaviatorai.data.remote.PollinationsClient
import com.example.fpsaviatorai.data.remote.PollinationsException

import java.util.UUID

import kotlin.random.Random

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Coordinates the generation flow: call Pollinations, write the result to disk
 * and index it in the local database.
 */
class GenerationRepository(
    private val client: PollinationsClient,
    private val dao: CreationDao,
    private val fileStorage: FileStorage,
    private val settings: SettingsRepository,
) {

    /**
     * These flows are built once, at construction, and shared by every caller.
     */
    val creations: Flow<List<Creation>> = dao.observeAll()
    val favorites: Flow<List<Creation>> = dao.observeFavorites()
    val count: Flow<Int> = dao.observeCount()

    fun creationsByType(type: GenerationType): Flow<List<Creation>> =
        dao.observeByType(type.name)

    fun observeById(id: String): Flow<Creation?> = dao.observeById(id)

    suspend fun getById(id: String): Creation? = dao.getById(id)

    suspend fun generate(request: GenerationRequest): Result<Creation> {
        // first() reads the settings a single time, so the whole request uses that one snapshot of
        // key and noLogo.
        val currentSettings = settings.settings.first()
        val needsKey = PollinationsCatalog.requiresKey(request.type, request.model)
        // A key that is blank or only whitespace counts as missing. The request then fails here,
        // before any network call.
        if (needsKey && currentSettings.apiKey.isBlank()) {
            return Result.failure(
                PollinationsException(
                    "The \"${request.model}\" model needs a Pollinations API key. " +
                        "Add one in Settings, or pick a free model."
                )
            )
        }
        // A caller's seed wins. Otherwise a random one from 1 to 999,999 is picked, and it is
        // stored even for audio, whose request call does not take it.
        val seed = request.seed ?: Random.nextInt(1, 1_000_000)
        val remoteUrl: String
        // Audio has no fetchable URL, so a pseudo URL such as "pollinations:audio:<model>" is
        // recorded. Other types build a real URL and download it. On either path, getOrElse
        // returns the failure from generate at once.
        val download = (if (request.type == GenerationType.AUDIO) {
            remoteUrl = "pollinations:audio:${request.model}"
            client.requestAudio(request, currentSettings.apiKey)
        } else {
            remoteUrl = client.buildUrl(request, seed, currentSettings.noLogo, currentSettings.apiKey)
            client.fetchBytes(remoteUrl)
        }).getOrElse { return Result.failure(it) }

        // The fresh UUID is both the row id and the file name passed to storage.
        val id = UUID.randomUUID().toString()
        val path = fileStorage.save(id, request.type.fileExtension, download.bytes)
        // Audio keeps the chosen voice, or "voice" when none is set. Every other type keeps the
        // aspect label.
        val meta = when (request.type) {
            GenerationType.AUDIO -> request.voice ?: "voice"
            else -> request.aspect.label
        }
        val creation = Creation(
            id,
            request.type.name,
            request.prompt,
            request.model,
            meta,
            seed,
            path,
            remoteUrl,
            System.currentTimeMillis(),
            false,
        )
        dao.insert(creation)
        return Result.success(creation)
    }

    /** Puts a record back as it was, replacing one with the same id (backup import). */
    suspend fun restore(creation: Creation) = dao.insert(creation)

    /**
     * The file is deleted first, then the row.
     */
    suspend fun delete(creation: Creation) {
        fileStorage.delete(creation.localPath)
        dao.delete(creation)
    }

    /**
     * The new value is the opposite of the passed object's flag, not of whatever is stored now.
     */
    suspend fun toggleFavorite(creation: Creation) {
        dao.setFavorite(creation.id, !creation.isFavorite)
    }
}
