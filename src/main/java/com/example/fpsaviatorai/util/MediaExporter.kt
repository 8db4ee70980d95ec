package com.example.fpsaviatorai.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.model.GenerationType
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands creations to the rest of the device: its media gallery, or another app. */
object MediaExporter {

    /** Copies the creation's file into MediaStore's collection for its type; the new Uri on success. */
    suspend fun saveToGallery(context: Context, creation: Creation): Result<Uri> = withContext(Dispatchers.IO) {
        runCatching {
            val type = creation.generationType
            val (collection, folder) = when (type) {
                GenerationType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_PICTURES
                GenerationType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MOVIES
                GenerationType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MUSIC
            }
            // Opened first, so a file that is gone fails before anything reaches MediaStore.
            File(creation.localPath).inputStream().use { input ->
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "${creation.id}.${type.fileExtension}")
                    put(MediaStore.MediaColumns.MIME_TYPE, type.mimeType)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                    }
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(collection, values) ?: throw IOException("MediaStore refused the file")
                val output = resolver.openOutputStream(uri) ?: throw IOException("MediaStore gave no stream")
                output.use { input.copyTo(it) }
                uri
            }
        }
    }

    /** Opens the share sheet for the creation's file, through the manifest's FileProvider. */
    fun share(context: Context, creation: Creation) {
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            File(creation.localPath),
        )
        val send = Intent(Intent.ACTION_SEND).apply {
            type = creation.generationType.mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, null))
    }
}
