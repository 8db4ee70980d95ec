/*
 * Draws a 56dp-tall rounded button with an optional leading icon before its label. One enabled
 * flag controls both the look and whether taps register. When enabled, the button is filled with
 * the brand gradient and has white content. When disabled, it has a flat outline fill and grey
 * content.
 */
package com.example.fpsaviatorai.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.ui.theme.FpGradients
import com.example.fpsaviatorai.ui.theme.OutlineDark
import com.example.fpsaviatorai.ui.theme.TextTertiary

/** The brand-gradient call to action; when not [enabled] it greys out and ignores taps. */
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    enabled: Boolean = true,
) {
    // The icon and the text share this one colour, so both switch together between enabled and
    // disabled.
    val content = if (enabled) Color.White else TextTertiary
    // The caller's modifier comes first, so its width and outer padding wrap the whole button. The
    // clip comes before the background and clickable, so the fill and the tap ripple both stay
    // inside the 16dp rounded corners.
    Box(
        modifier = modifier
            .height(56.dp)
            .clip(RoundedCornerShape(16.dp))
            .then(
                if (enabled) Modifier.background(FpGradients.brandHorizontal())
                else Modifier.background(OutlineDark)
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Without an icon the label is centred on its own, and the 8dp spacer is only added
            // when there is an icon.
            if (leadingIcon != null) {
                Icon(leadingIcon, contentDescription = null, tint = content, modifier = Modifier.size(18.dp))
                Spacer(Modifier.size(8.dp))
            }
            Text(text, color = content, style = MaterialTheme.typography.labelLarge)
        }
    }
}
