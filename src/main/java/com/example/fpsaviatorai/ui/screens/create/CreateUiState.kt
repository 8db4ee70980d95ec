/*
 * Immutable snapshot of the create form's inputs plus generation status, result and error,
 * defaulting to the first catalog image model and audio voice.
 */
package com.example.fpsaviatorai.ui.screens.create

import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.model.AspectRatio
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.model.PollinationsCatalog

data class CreateUiState(
    val type: GenerationType = GenerationType.IMAGE,
    val prompt: String = "",
    val model: String = PollinationsCatalog.imageModels.first().id,
    val aspect: AspectRatio = AspectRatio.SQUARE,
    val seedText: String = "",
    val enhance: Boolean = false,
    val voice: String = PollinationsCatalog.audioVoices.first(),
    val isGenerating: Boolean = false,
    val result: Creation? = null,
    val error: String? = null,
    val hasApiKey: Boolean = false,
) {
    /**
     * A whitespace-only prompt such as "  " gives false, and a generation already running also
     * blocks another.
     */
    val canGenerate: Boolean get() = prompt.isNotBlank() && !isGenerating
}
