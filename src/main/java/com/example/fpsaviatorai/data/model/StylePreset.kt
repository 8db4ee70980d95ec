/*
 * Immutable named style preset holding a description, prompt modifier text and an accent color.
 */
package com.example.fpsaviatorai.data.model

import androidx.compose.ui.graphics.Color

data class StylePreset(
    val name: String,
    val description: String,
    val promptModifier: String,
    val accent: Color
)
