/*
 * Draws a fully rounded pill with an optional small icon and a label. When selected, it uses the
 * brand gradient with white content. When not selected, it uses a dark surface with grey content.
 * The selected flag is also exposed through semantics, so accessibility services can announce it.
 */
package com.example.fpsaviatorai.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.ui.theme.FpGradients
import com.example.fpsaviatorai.ui.theme.SurfaceVariantDark
import com.example.fpsaviatorai.ui.theme.TextSecondary

/** A pill: the brand gradient with white text when selected, a dark surface otherwise. */
@Composable
fun SelectableChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    icon: ImageVector? = null,
) {
    // The icon and the label share this colour, so they change together with selection.
    val content = if (selected) Color.White else TextSecondary
    // RoundedCornerShape(50) is 50 percent of the height, so both ends are semicircles at any
    // size. Semantics and clickable come before the padding, so the tap target includes the padded
    // area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .then(
                if (selected) Modifier.background(FpGradients.brandHorizontal())
                else Modifier.background(SurfaceVariantDark)
            )
            .semantics { this.selected = selected }
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon there is no spacer, and the label sits alone inside the padding.
        if (icon != null) {
            Icon(icon, contentDescription = null, tint = content, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(6.dp))
        }
        Text(label, color = content, style = MaterialTheme.typography.labelLarge)
    }
}
