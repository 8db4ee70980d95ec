package com.example.fpsaviatorai.ui.screens.create

import android.content.Context
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.util.MediaExporter

/** Saves [creation] to the device gallery via [com.example.fpsaviatorai.util.MediaExporter]. */
suspend fun saveCreationToGallery(context: Context, creation: Creation) {
    // Must run inside a coroutine; returns once MediaExporter.saveToGallery completes.
    MediaExporter.saveToGallery(context, creation)
}
