/*
 * Draws one preset from PollinationsCatalog.styles as a rounded, clickable pill made of a small
 * dot in the style's accent colour and the style's name. Tapping it sends the style's
 * promptModifier string, not its display name, to onPick. Item is an extension on LazyItemScope,
 * so it can only be called from inside a lazy list's item content, with i as the index into the
 * catalog's styles.
 */
package com.example.fpsaviatorai.ui.screens.create

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import com.example.fpsaviatorai.ui.theme.SurfaceVariantDark
import com.example.fpsaviatorai.ui.theme.TextPrimary

/** One quick style preset chip of the Create screen's style carousel. */
class QuickStyleItem(
    private val onPick: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Item(i: Int) {
        // i must be a valid index into PollinationsCatalog.styles; any other value throws when
        // indexing.
        val style = PollinationsCatalog.styles[i]
        // Keyed on onPick and style so recomposition reuses the same lambda until either changes.
        val onClick = remember(onPick, style) { { onPick(style.promptModifier) } }

        // clip comes before background so the fill is rounded; clickable comes before padding so
        // taps on the padding also count.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(SurfaceVariantDark)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // RoundedCornerShape(50) means 50 percent corners, which turns the 10.dp square into a
            // circle.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(RoundedCornerShape(50))
                    .background(style.accent)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = style.name,
                color = TextPrimary,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
