/*
 * Snapshot of the gallery screen: chosen type filter, creations shown, and whether data has
 * arrived.
 */
package com.example.fpsaviatorai.ui.screens.gallery

import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.model.GenerationType

data class GalleryUiState(
    val filter: GenerationType? = null,
    val items: List<Creation> = emptyList(),
    val loaded: Boolean = false
)
