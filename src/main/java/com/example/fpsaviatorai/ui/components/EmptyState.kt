/*
 * Stacks an icon, a title, a centred message and a caller-supplied action in the middle of the
 * screen, for views that have nothing to list. The caller owns the action slot, so it can hold a
 * button, a link or nothing at all.
 */
package com.example.fpsaviatorai.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.ui.theme.BrandViolet
import com.example.fpsaviatorai.ui.theme.TextPrimary
import com.example.fpsaviatorai.ui.theme.TextSecondary

/** The icon, title, message and [action], centred. */
@Composable
fun EmptyState(
    icon: ImageVector,
    title: String,
    message: String,
    action: @Composable () -> Unit,
) {
    // fillMaxSize together with Center arrangement places the whole group in the middle of the
    // space. The 24dp padding keeps long text away from the edges.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative and has no content description, because the title next to it
        // carries the meaning.
        Icon(icon, contentDescription = null, tint = BrandViolet, modifier = Modifier.size(56.dp))
        Spacer(Modifier.height(16.dp))
        Text(title, style = MaterialTheme.typography.titleLarge, color = TextPrimary)
        Spacer(Modifier.height(8.dp))
        // Centre alignment keeps a message that wraps onto several lines balanced under the title.
        Text(message, style = MaterialTheme.typography.bodyMedium, color = TextSecondary, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        // The action comes last, below a 24dp gap.
        action()
    }
}
