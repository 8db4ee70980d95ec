/*
 * Persists app preferences in one Preferences DataStore and exposes them as a Flow of AppSettings
 * snapshots. Each setter writes a single key in its own edit transaction, after which the flow
 * emits a fresh snapshot built from all keys. Keys never written fall back to fixed defaults in
 * the mapping.
 */
package com.example.fpsaviatorai.data.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** One preferences file for the whole app; DataStore allows a single instance per file. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** Хранит настройки Pollinations локально. */
class SettingsRepository(context: Context) {

    // Resolving through the application context keeps the repository from holding an Activity or
    // other short-lived context alive.
    private val ds: DataStore<Preferences> = context.applicationContext.dataStore

    // These names are the stored identifiers; renaming one makes earlier saved values unreachable,
    // so that field reverts to its default.
    internal object Keys {
        val API_KEY = stringPreferencesKey("api_key")
        val NO_LOGO = booleanPreferencesKey("no_logo")
        val ENHANCE = booleanPreferencesKey("enhance_default")
        val DEFAULT_IMAGE_MODEL = stringPreferencesKey("default_image_model")
        val VIBRATION = booleanPreferencesKey("vibration_enabled")
        val ALERTS_MUTED = booleanPreferencesKey("alerts_muted")
    }

    // Re-emits after every DataStore change; a missing model key resolves to the id of the first
    // entry in PollinationsCatalog.imageModels.
    val settings: Flow<AppSettings> = ds.data.map { prefs ->
        AppSettings(
            apiKey = prefs[Keys.API_KEY].orEmpty(),
            noLogo = prefs[Keys.NO_LOGO] ?: true,
            enhanceByDefault = prefs[Keys.ENHANCE] ?: false,
            defaultImageModel = prefs[Keys.DEFAULT_IMAGE_MODEL]
                ?: PollinationsCatalog.imageModels.first().id,
            vibrationEnabled = prefs[Keys.VIBRATION] ?: true,
            alertsMuted = prefs[Keys.ALERTS_MUTED] ?: false
        )
    }

    // Surrounding whitespace is trimmed before saving, so a pasted " abc " is stored as "abc".
    suspend fun setApiKey(value: String) = ds.edit {
        it[Keys.API_KEY] = value.trim()
    }

    suspend fun setNoLogo(value: Boolean) = ds.edit {
        it[Keys.NO_LOGO] = value
    }

    suspend fun setEnhance(value: Boolean) = ds.edit {
        it[Keys.ENHANCE] = value
    }

    suspend fun setDefaultImageModel(value: String) = ds.edit {
        it[Keys.DEFAULT_IMAGE_MODEL] = value
    }

    suspend fun setVibration(value: Boolean) = ds.edit {
        it[Keys.VIBRATION] = value
    }

    suspend fun setAlertsMuted(value: Boolean) = ds.edit {
        it[Keys.ALERTS_MUTED] = value
    }
}
