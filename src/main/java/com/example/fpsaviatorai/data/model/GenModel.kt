package com.example.fpsaviatorai.data.model

/**
 * A Pollinations model entry. [id] identifies the model; [label] is what the
 * user reads.
 */
data class GenModel(
    val id: String,
    val label: String,
    val tagline: String,
    val free: Boolean = false,
)
