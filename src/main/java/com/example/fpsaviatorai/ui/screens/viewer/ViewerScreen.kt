/*
 * Shows one saved creation full-screen. The screen gets its view model through the app factory and
 * observes the creation by id, showing a spinner until a value arrives. Once the creation is
 * loaded, a top bar offers back, favorite and delete, the media fills the middle, and a footer
 * shows the prompt and settings with Save and Share. Favorite and delete go through the view
 * model, while Save and Share call MediaExporter directly with the composition's context and
 * coroutine scope.
 */
package com.example.fpsaviatorai.ui.screens.viewer

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.ui.AppViewModelProvider
import com.example.fpsaviatorai.ui.components.GradientButton
import com.example.fpsaviatorai.ui.components.MediaContent
import com.example.fpsaviatorai.ui.theme.BackgroundDark
import com.example.fpsaviatorai.ui.theme.BrandPink
import com.example.fpsaviatorai.ui.theme.SurfaceVariantDark
import com.example.fpsaviatorai.ui.theme.TextPrimary
import com.example.fpsaviatorai.ui.theme.TextSecondary
import com.example.fpsaviatorai.util.MediaExporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ViewerScreen(
    creationId: String,
    onBack: () -> Unit,
) {
    val viewModel: ViewerViewModel = viewModel(factory = AppViewModelProvider.Factory)
    // Collection starts from null and pauses when the lifecycle drops below started, so the value
    // stays null until the flow first emits.
    val creationState by viewModel.observe(creationId).collectAsStateWithLifecycle(null)
    // Copied into a plain local because a delegated state property cannot be smart-cast, and the
    // null checks below depend on that cast.
    val creation = creationState
    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when ViewerScreen leaves composition, so a
    // Save still running at that moment is cancelled along with its toast.
    val scope = rememberCoroutineScope()

    // The backdrop is the dark background at 60% alpha and pads only for the status bar; the
    // footer pads for the navigation bar on its own.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundDark.copy(alpha = 0.6f))
            .statusBarsPadding(),
    ) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
            // Top action bar — Back / Favorite / Delete
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircleIcon(
                    icon = Icons.AutoMirrored.Outlined.ArrowBack,
                    contentDescription = "Back",
                    onClick = onBack,
                )
                // The weighted spacer takes all free width, which keeps Back at the left and
                // pushes favorite and delete to the right edge.
                Spacer(Modifier.weight(1f))
                // Favorite and delete need a loaded creation, so until it arrives only Back is
                // shown.
                if (creation != null) {
                    // Icon and tint both follow isFavorite: true gives a filled heart in
                    // BrandPink, false gives an outlined heart in TextPrimary.
                    CircleIcon(
                        icon = if (creation.isFavorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = "Favorite",
                        tint = if (creation.isFavorite) BrandPink else TextPrimary,
                        onClick = { viewModel.toggleFavorite(creation) },
                    )
                    Spacer(Modifier.size(10.dp))
                    // Navigation happens only when delete invokes the callback passed to it, not
                    // directly on the click.
                    CircleIcon(
                        icon = Icons.Outlined.DeleteOutline,
                        contentDescription = "Delete",
                        onClick = { viewModel.delete(creation) { onBack() } },
                    )
                }
            }

            // While nothing has loaded, the spinner fills and centres in all the space under the
            // top bar.
            if (creation == null) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = BrandPink)
                }
            } else {
                // Hero — fills remaining space
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Its parent box has weight 1f in the column, so the media gets whatever
                    // height is left after the top bar and footer.
                    MediaContent(
                        creation = creation,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                // Bottom action panel
                ViewerFooter(creation, context, scope)
            }
        }
    }
}

/**
 * Takes the screen's context and scope instead of obtaining its own, which ties the Save coroutine
 * to the ViewerScreen composition.
 */
@Composable
private fun ViewerFooter(
    creation: Creation,
    context: Context,
    scope: CoroutineScope,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(20.dp),
    ) {
        // Long prompts are cut to three lines with an ellipsis, so the footer's height stays
        // bounded and the media keeps most of the screen.
        Text(
            text = creation.prompt,
            style = MaterialTheme.typography.bodyLarge,
            color = TextPrimary,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.size(6.dp))
        // Joins four fields with middle dots. For example, label L, model M, aspect A and seed 42
        // read as "L · M · A · seed 42".
        Text(
            text = "${creation.generationType.label} · ${creation.model} · " +
                "${creation.aspectLabel} · seed ${creation.seed}",
            style = MaterialTheme.typography.labelMedium,
            color = TextSecondary,
        )
        Spacer(Modifier.size(16.dp))

        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            GradientButton(
                text = "Save",
                leadingIcon = Icons.Outlined.Download,
                onClick = {
                    scope.launch {
                        // Only the result's isSuccess picks the toast text, so any failure detail
                        // is never shown to the user.
                        val saved = MediaExporter.saveToGallery(context, creation)
                        Toast.makeText(
                            context,
                            if (saved.isSuccess) "Saved to gallery" else "Couldn't save",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                },
                modifier = Modifier.weight(1f),
            )
            // Share is a hand-built button. The row's weight fixes its width to match Save, so
            // size(56.dp) in effect sets only the height. Clip comes before background and
            // clickable so both the fill and the ripple take the rounded shape. Unlike Save, share
            // runs directly on the click, with no coroutine.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .size(56.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(SurfaceVariantDark)
                    .clickable { MediaExporter.share(context, creation) },
                contentAlignment = Alignment.Center,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The description is null because the "Share" text next to the icon already
                    // labels the button.
                    Icon(
                        imageVector = Icons.Outlined.Share,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = TextPrimary,
                    )
                    Spacer(Modifier.size(8.dp))
                    Text("Share", style = MaterialTheme.typography.labelLarge, color = TextPrimary)
                }
            }
        }
    }
}

/**
 * Draws a 44dp circle holding a 22dp icon. Clip is applied before background and clickable so the
 * translucent fill and the ripple stay inside the circle. The caller's modifier goes first in the
 * chain, ahead of the fixed size.
 */
@Composable
private fun CircleIcon(
    icon: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier,
    tint: Color = TextPrimary,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(SurfaceVariantDark.copy(alpha = 0.85f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(22.dp),
            tint = tint,
        )
    }
}
