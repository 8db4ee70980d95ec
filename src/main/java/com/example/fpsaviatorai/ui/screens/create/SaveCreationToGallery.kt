/*
 * Suspends while MediaExporter saves the creation to the gallery, then returns that call's
 * Result<Uri> unchanged.
 */
package com.example.fpsaviatorai.ui.screens.create

import android.content.Context
import android.net.Uri
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.util.MediaExporter

/** Saves [creation] to the device gallery via [com.example.fpsaviatorai.util.MediaExporter]. */
suspend fun saveCreationToGallery(context: Context, creation: Creation): Result<Uri> {
    return MediaExporter.saveToGallery(context, creation)
}
