package com.example.fpsaviatorai.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fpsaviatorai.data.prefs.AppSettings
import com.example.fpsaviatorai.data.prefs.SettingsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(private val settings: SettingsRepository) : ViewModel() {

    /**
     * Emits default AppSettings until the repository delivers stored values, so the screen briefly
     * shows defaults.
     */
    val state: StateFlow<AppSettings> = settings.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppSettings())

    /**
     * Each setter writes asynchronously; the new value reaches state only through the repository
     * flow.
     */
    fun setApiKey(value: String) = viewModelScope.launch { settings.setApiKey(value) }
    fun setNoLogo(value: Boolean) = viewModelScope.launch { settings.setNoLogo(value) }
    fun setEnhance(value: Boolean) = viewModelScope.launch { settings.setEnhance(value) }
    fun setDefaultImageModel(value: String) = viewModelScope.launch { settings.setDefaultImageModel(value) }
}
