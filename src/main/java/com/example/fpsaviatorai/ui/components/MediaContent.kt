/*
 * Shows a stored creation's file according to its generation type. Images are decoded to a bitmap
 * and drawn at their own aspect ratio. Videos loop in an embedded VideoView. Audio gets a round
 * play/pause button backed by a MediaPlayer. An unreadable file shows MediaPlaceholder, a tile
 * with the type's icon, whatever the type is. The image and audio paths also fall back to that
 * placeholder when decoding or preparing fails. The bitmap and the player are both remembered per
 * path, and the player is released when it leaves composition.
 */
package com.example.fpsaviatorai.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.widget.VideoView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.ui.theme.FpGradients
import com.example.fpsaviatorai.ui.theme.SurfaceVariantDark
import com.example.fpsaviatorai.ui.theme.TextTertiary
import java.io.File

/**
 * The creation's file: a still for images, a player for video and audio. A file that is gone or
 * unreadable shows the type's icon instead.
 */
@Composable
fun MediaContent(creation: Creation, modifier: Modifier = Modifier) {
    val type = creation.generationType
    val shape = RoundedCornerShape(20.dp)
    // This check runs before the type branch, so a deleted or unreadable file always gives a
    // square placeholder instead of a failed decode or an empty player.
    if (!File(creation.localPath).canRead()) {
        MediaPlaceholder(type, modifier.aspectRatio(1f).clip(shape))
        return
    }
    when (type) {
        GenerationType.IMAGE -> {
            // The bitmap is decoded once per path and kept across recompositions. It is null when
            // the file is not a decodable image.
            val bitmap = rememberBitmap(creation.localPath)
            if (bitmap == null) {
                MediaPlaceholder(type, modifier.aspectRatio(1f).clip(shape))
            } else {
                // The aspect ratio is width divided by height, for example 1024x768 gives 1.333.
                // coerceAtLeast(1) stops a zero height from dividing by zero.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = creation.prompt,
                    contentScale = ContentScale.Fit,
                    modifier = modifier
                        .aspectRatio(bitmap.width.toFloat() / bitmap.height.coerceAtLeast(1))
                        .clip(shape),
                )
            }
        }
        // The factory runs when the view is created. Playback starts by itself as soon as the file
        // is prepared, with no tap needed.
        GenerationType.VIDEO -> AndroidView(
            factory = { ctx ->
                VideoView(ctx).apply {
                    setVideoPath(creation.localPath)
                    // Looping is set on the prepared MediaPlayer, so the clip restarts when it
                    // ends.
                    setOnPreparedListener { it.isLooping = true; start() }
                    // An unplayable file leaves the view blank instead of showing an error dialog.
                    setOnErrorListener { _, _, _ -> true }
                }
            },
            modifier = modifier.aspectRatio(16f / 9f).clip(shape).background(Color.Black),
        )
        // Audio uses the same square, clipped frame as the placeholder, so the layout does not
        // jump whichever one shows.
        GenerationType.AUDIO -> AudioPlayer(creation.localPath, modifier.aspectRatio(1f).clip(shape))
    }
}

/** Decodes the file once per path; null when it is not an image. */
@Composable
internal fun rememberBitmap(path: String): Bitmap? =
    remember(path) { runCatching { BitmapFactory.decodeFile(path) }.getOrNull() }

/**
 * A tap-to-toggle player for one audio file. A MediaPlayer is created and prepared synchronously
 * when the path is first composed. Reaching the end resets the button to Play. The player is
 * released on dispose. If setup throws, the audio placeholder is shown instead.
 */
@Composable
private fun AudioPlayer(path: String, modifier: Modifier) {
    // Keyed on path, so a different file starts with the button showing Play.
    var playing by remember(path) { mutableStateOf(false) }
    val player = remember(path) {
        // Any exception from setDataSource or prepare turns into a null player rather than a
        // crash.
        runCatching { MediaPlayer().apply { setDataSource(path); prepare() } }.getOrNull()
    }
    // Keyed on the player. When the path changes, the old effect's onDispose releases the old
    // player, and the completion listener is attached to the new one.
    DisposableEffect(player) {
        // On completion the icon flips back to Play, so the next tap calls start() again.
        player?.setOnCompletionListener { playing = false }
        onDispose { player?.release() }
    }
    // The effect is registered before this early return, so a null player still has a harmless
    // dispose path.
    if (player == null) {
        MediaPlaceholder(GenerationType.AUDIO, modifier)
        return
    }
    Box(modifier.background(FpGradients.auroraVertical()), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(FpGradients.brandHorizontal())
                .clickable {
                    // The state flips only after the player call, so the icon always reflects what
                    // was just asked of the player.
                    if (playing) player.pause() else player.start()
                    playing = !playing
                },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                contentDescription = if (playing) "Pause" else "Play",
                tint = Color.White,
                modifier = Modifier.size(36.dp),
            )
        }
    }
}

/** The type's icon on a plain surface, shown where there is no media to draw. */
@Composable
internal fun MediaPlaceholder(type: GenerationType, modifier: Modifier) {
    // The caller's modifier supplies the size and shape, and this box only adds the surface colour
    // and centres the icon.
    Box(modifier.background(SurfaceVariantDark), contentAlignment = Alignment.Center) {
        // The type's label is used as the content description, because the icon is the only thing
        // shown.
        Icon(type.icon, contentDescription = type.label, tint = TextTertiary, modifier = Modifier.size(48.dp))
    }
}
