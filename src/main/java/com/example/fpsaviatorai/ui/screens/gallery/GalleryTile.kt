/*
 * Draws one gallery cell as a rounded square that is a single click target. Image creations show
 * their decoded picture cropped to fill the square. Other types, or images that fail to decode,
 * show the type's placeholder icon. A heart marks favourites in the top-right corner. The prompt
 * runs along the bottom on a scrim, in one ellipsized line.
 */
package com.example.fpsaviatorai.ui.screens.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.ui.components.MediaPlaceholder
import com.example.fpsaviatorai.ui.components.rememberBitmap
import com.example.fpsaviatorai.ui.theme.BrandPink
import com.example.fpsaviatorai.ui.theme.FpGradients
import com.example.fpsaviatorai.ui.theme.TextPrimary

/** A square tile: the picture (or the type's icon), a heart for favourites, the prompt below. */
@Composable
fun GalleryTile(item: Creation, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(18.dp))
            .clickable(onClick = onClick),
    ) {
        // Only image creations are decoded. rememberBitmap keeps the result while this tile stays
        // composed.
        val bitmap = if (item.generationType == GenerationType.IMAGE) rememberBitmap(item.localPath) else null
        if (bitmap != null) {
            // Crop fills the square by trimming the longer side. The full view uses Fit instead.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            MediaPlaceholder(item.generationType, Modifier.fillMaxSize())
        }
        // The heart is drawn only for favourites and is aligned to the top-right corner of the
        // box.
        if (item.isFavorite) {
            Icon(
                Icons.Filled.Favorite,
                contentDescription = "Favorite",
                tint = BrandPink,
                modifier = Modifier.align(Alignment.TopEnd).padding(10.dp).size(18.dp),
            )
        }
        // The label is declared last, so it draws over the picture. The scrim behind it keeps the
        // text readable on light images, and long prompts end in an ellipsis.
        Text(
            text = item.prompt,
            style = MaterialTheme.typography.labelMedium,
            color = TextPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(FpGradients.scrim())
                .padding(horizontal = 10.dp, vertical = 8.dp),
        )
    }
}
