package com.example.fpsaviatorai.data.local

import android.content.Context
import java.io.File
import java.io.FileOutputStream

/**
 * Persists generated media to app-internal storage.
 */
class FileStorage(context: Context) {

    /**
     * Created once when the storage object is built; a later deletion of the folder is not
     * repaired.
     */
    private val dir: File = File(context.applicationContext.filesDir, "creations").apply {
        if (!exists()) mkdirs()
    }

    /** Writes [bytes] under `/creations/[id].[extension]` and returns the absolute path. */
    fun save(id: String, extension: String, bytes: ByteArray): String {
        // The same id and extension overwrite the earlier file.
        val file = File(dir, "$id.$extension")
        FileOutputStream(file).use { it.write(bytes) }
        return file.absolutePath
    }

    /** Deletes a previously stored file, ignoring unknown paths. */
    fun delete(path: String) {
        // Missing files and deletion failures are silently ignored.
        runCatching { File(path).takeIf { it.exists() }?.delete() }
    }
}
