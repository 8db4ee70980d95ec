/*
 * Keeps the Create form's state in one StateFlow and changes it only through atomic update calls.
 * The init collector merges settings into the form whenever they are emitted, without overwriting
 * what the user has already typed. The setters edit single fields. generate snapshots the current
 * state, builds a request from it, marks the form busy and writes either the asset or an error
 * message back when the repository call ends.
 */
package com.example.fpsaviatorai.ui.screens.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fpsaviatorai.data.model.AspectRatio
import com.example.fpsaviatorai.data.model.GenerationRequest
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import com.example.fpsaviatorai.data.model.PromptGenerator
import com.example.fpsaviatorai.data.prefs.SettingsRepository
import com.example.fpsaviatorai.data.repository.GenerationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Form state for the Create tab. SettingsRepository feeds in the default model,
 * the default-enhance setting and whether an API key is configured.
 */
class CreateViewModel(
    private val repository: GenerationRepository,
    settings: SettingsRepository
) : ViewModel() {

    /**
     * Single source of truth; every change goes through update, so concurrent writers from the
     * settings collector and the generate coroutine cannot lose each other's edits.
     */
    private val _state = MutableStateFlow(CreateUiState())
    val state: StateFlow<CreateUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Runs for as long as viewModelScope lives and reapplies on every settings emission,
            // so the guards below keep later emissions from clobbering user edits.
            settings.settings.collect { s ->
                _state.update { current ->
                    current.copy(
                        hasApiKey = s.apiKey.isNotBlank(),
                        // Only adopt the default image model while the prompt is still blank.
                        model = if (current.type == GenerationType.IMAGE && current.prompt.isBlank())
                            s.defaultImageModel else current.model,
                        // Apply the default-enhance setting only on a fresh form.
                        enhance = if (current.prompt.isBlank() && current.result == null)
                            s.enhanceByDefault else current.enhance
                    )
                }
            }
        }
    }

    fun setType(type: GenerationType) = _state.update {
        // Reselecting the same type returns the state untouched, which keeps a model the user
        // picked; a real switch resets the model to that type's default.
        if (it.type == type) it else it.copy(
            type = type,
            model = PollinationsCatalog.defaultModelFor(type),
            error = null
        )
    }

    fun setPrompt(value: String) = _state.update { it.copy(prompt = value) }
    fun setModel(model: String) = _state.update { it.copy(model = model) }
    fun setAspect(aspect: AspectRatio) = _state.update { it.copy(aspect = aspect) }
    fun setVoice(voice: String) = _state.update { it.copy(voice = voice) }
    /**
     * Only digits survive, so "12a3" becomes "123"; an empty string means a random seed.
     */
    fun setSeed(value: String) = _state.update { it.copy(seedText = value.filter(Char::isDigit)) }
    /**
     * Blank seed text turns into a null seed in generate.
     */
    fun randomizeSeed() = _state.update { it.copy(seedText = "") }

    /** Toggle Pollinations prompt enhancement. */
    fun toggleEnhance() = _state.update { it.copy(enhance = !it.enhance) }

    fun clearError() = _state.update { it.copy(error = null) }
    fun dismissResult() = _state.update { it.copy(result = null) }

    /** Roll a fresh random prompt for the current generation type. */
    fun surprisePrompt() = _state.update { it.copy(prompt = PromptGenerator.random(it.type), error = null) }

    /** Append a style/quality modifier to the current prompt. */
    fun applyStyle(modifier: String) = _state.update {
        // Trailing commas are stripped first, so "cat, " plus "vivid" yields "cat, vivid" rather
        // than "cat,, vivid".
        val base = it.prompt.trim().removeSuffix(",").trim()
        it.copy(prompt = if (base.isEmpty()) modifier else "$base, $modifier")
    }

    /** Load an example into the form for the given generation type. */
    fun applyExample(prompt: String, type: GenerationType) = _state.update {
        // Clears the old result so it is not shown next to the new example.
        it.copy(
            type = type,
            prompt = prompt,
            model = PollinationsCatalog.defaultModelFor(type),
            result = null,
            error = null
        )
    }

    fun generate() {
        val s = _state.value
        // When canGenerate is false, the call returns without any state change.
        if (!s.canGenerate) return
        // toIntOrNull maps both blank text and digit strings too large for Int, such as
        // "9999999999", to a null seed.
        val request = GenerationRequest(
            type = s.type,
            prompt = s.prompt.trim(),
            model = s.model,
            aspect = s.aspect,
            seed = s.seedText.toIntOrNull(),
            enhance = s.enhance,
            voice = s.voice
        )
        // The busy flag is set synchronously before launch, so a second tap already sees
        // isGenerating.
        _state.update { it.copy(isGenerating = true, result = null, error = null) }
        viewModelScope.launch {
            // Every failure still clears isGenerating; a throwable with no message falls back to
            // "Generation failed".
            repository.generate(request)
                .onSuccess { asset -> _state.update { it.copy(isGenerating = false, result = asset) } }
                .onFailure { t ->
                    _state.update { it.copy(isGenerating = false, error = t.message ?: "Generation failed") }
                }
        }
    }
}
