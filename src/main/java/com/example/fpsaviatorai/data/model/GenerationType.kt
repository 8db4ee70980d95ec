package com.example.fpsaviatorai.data.model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.GraphicEq
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The three kinds of thing the app can conjure, with the file extension and
 * mime type of the resulting file.
 */
enum class GenerationType(
    val label: String,
    val fileExtension: String,
    val mimeType: String,
    /** Whether this type needs an API key when the model is not known to be free. */
    val requiresApiKey: Boolean,
    val icon: ImageVector,
) {
    /**
     * IMAGE needs no key by default; unknown image model ids therefore fall back to free.
     */
    IMAGE("Image", "jpg", "image/jpeg", false, Icons.Outlined.Image),
    VIDEO("Video", "mp4", "video/mp4", true, Icons.Outlined.Movie),
    AUDIO("Audio", "mp3", "audio/mpeg", true, Icons.Outlined.GraphicEq);

    /**
     * Only video and audio results get a player; images are shown as stills.
     */
    val isPlayable: Boolean get() = this == VIDEO || this == AUDIO
}
