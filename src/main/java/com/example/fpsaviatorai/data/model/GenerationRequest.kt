package com.example.fpsaviatorai.data.model

/**
 * The parameters of a single generation.
 */
data class GenerationRequest(
    val type: GenerationType,
    val prompt: String,
    val model: String,
    val aspect: AspectRatio = AspectRatio.SQUARE,
    val seed: Int? = null,
    val enhance: Boolean = false,
    val voice: String? = null,
)
