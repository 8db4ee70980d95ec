/*
 * Exposes the app settings as a StateFlow and forwards each setter to SettingsRepository in
 * viewModelScope. exportData takes one snapshot of the gallery list and writes it to backupFile as
 * a JSON array of objects. importData parses that file, rebuilds each object as a Creation and
 * passes it to repository.restore. Both run on Dispatchers.IO, and import reads exactly the ten
 * keys that export writes.
 */
package com.example.fpsaviatorai.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.prefs.AppSettings
import com.example.fpsaviatorai.data.prefs.SettingsRepository
import com.example.fpsaviatorai.data.repository.GenerationRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** [backupFile] is where exportData writes the gallery records and importData reads them back. */
class SettingsViewModel(
    private val settings: SettingsRepository,
    private val repository: GenerationRepository,
    private val backupFile: File,
) : ViewModel() {

    /**
     * AppSettings() is the value until the first stored settings arrive.
     */
    val state: StateFlow<AppSettings> = settings.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppSettings())

    fun setApiKey(value: String) = viewModelScope.launch { settings.setApiKey(value) }
    fun setNoLogo(value: Boolean) = viewModelScope.launch { settings.setNoLogo(value) }
    fun setEnhance(value: Boolean) = viewModelScope.launch { settings.setEnhance(value) }
    fun setDefaultImageModel(value: String) = viewModelScope.launch { settings.setDefaultImageModel(value) }
    fun setVibration(value: Boolean) = viewModelScope.launch { settings.setVibration(value) }
    fun setAlertsMuted(value: Boolean) = viewModelScope.launch { settings.setAlertsMuted(value) }

    /** Writes every gallery record as JSON; the media files are not copied. */
    fun exportData() = viewModelScope.launch(Dispatchers.IO) {
        val records = JSONArray()
        // first() takes a single snapshot, so creations added later are not written.
        repository.creations.first().forEach { c ->
            records.put(
                JSONObject().put("id", c.id).put("type", c.type).put("prompt", c.prompt)
                    .put("model", c.model).put("aspectLabel", c.aspectLabel).put("seed", c.seed)
                    .put("localPath", c.localPath).put("remoteUrl", c.remoteUrl)
                    .put("createdAt", c.createdAt).put("isFavorite", c.isFavorite)
            )
        }
        // Replaces the whole file each time, so only the latest export is kept.
        backupFile.writeText(records.toString())
    }

    /** Inserts each record of the backup, replacing one with the same id; no backup, no change. */
    fun importData() = viewModelScope.launch(Dispatchers.IO) {
        if (!backupFile.exists()) return@launch
        // Reads the whole file at once; text that is not a JSON array throws here.
        val records = JSONArray(backupFile.readText())
        for (i in 0 until records.length()) {
            val o = records.getJSONObject(i)
            // The arguments are positional, so their order must follow Creation's constructor. A
            // missing or mistyped key makes its getter throw, which ends the loop; records
            // restored before that point stay.
            repository.restore(
                Creation(
                    o.getString("id"), o.getString("type"), o.getString("prompt"),
                    o.getString("model"), o.getString("aspectLabel"), o.getInt("seed"),
                    o.getString("localPath"), o.getString("remoteUrl"), o.getLong("createdAt"),
                    o.getBoolean("isFavorite"),
                )
            )
        }
    }
}
