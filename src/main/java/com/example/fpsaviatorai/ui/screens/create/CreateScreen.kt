/*
 * Builds the Create tab as one vertically scrolling form driven by CreateViewModel's state flow.
 * Every control reads its value from the collected state and reports changes through a view-model
 * method, so the screen holds no form state of its own. Which rows appear depends on the selected
 * type and model. Generate is enabled from state.canGenerate. A finished result shows inline with
 * Open, Save and Dismiss actions. Save runs in a coroutine scoped to this screen and reports its
 * outcome with a toast. Navigation to the viewer and to settings goes out through the two
 * callbacks.
 */
package com.example.fpsaviatorai.ui.screens.create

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Casino
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.fpsaviatorai.data.model.AspectRatio
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import com.example.fpsaviatorai.ui.components.GradientButton
import com.example.fpsaviatorai.ui.components.MediaContent
import com.example.fpsaviatorai.ui.components.SectionLabel
import com.example.fpsaviatorai.ui.components.SelectableChip
import com.example.fpsaviatorai.ui.components.fieldColors
import com.example.fpsaviatorai.ui.theme.BrandAmber
import com.example.fpsaviatorai.ui.theme.BrandViolet
import com.example.fpsaviatorai.ui.theme.ErrorRed
import com.example.fpsaviatorai.ui.theme.SurfaceElevated
import com.example.fpsaviatorai.ui.theme.SurfaceVariantDark
import com.example.fpsaviatorai.ui.theme.TextPrimary
import com.example.fpsaviatorai.ui.theme.TextSecondary
import com.example.fpsaviatorai.ui.theme.TextTertiary
import kotlinx.coroutines.launch

/** The Create tab: the form of [CreateViewModel], Generate, and the latest result. */
@Composable
fun CreateScreen(
    viewModel: CreateViewModel,
    onOpenViewer: (String) -> Unit,
    onOpenSettings: () -> Unit,
) {
    // collectAsStateWithLifecycle pauses collection while the screen is below STARTED. Each new
    // state value recomposes the form.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered per view model, so the same QuickStyleItem is reused across recompositions. It
    // receives applyStyle as its callback.
    val quickStyle = remember(viewModel) { QuickStyleItem(viewModel::applyStyle) }
    // This is rebuilt on every composition, because it is built from the current state.
    val aspectChip = AspectChipItem(state, viewModel::setAspect)
    // Read once here and shared by the prompt and seed fields, so both have the same colours.
    val fieldColors = fieldColors()

    // statusBarsPadding is applied outside verticalScroll, so scrolled content stops below the
    // status bar instead of sliding under it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Spacer(Modifier.height(2.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Create", style = MaterialTheme.typography.headlineMedium, color = TextPrimary, modifier = Modifier.weight(1f))
            // The clip comes before clickable, so the ripple is rounded. The 6dp padding inside
            // clickable enlarges the tap area around the icon.
            Icon(
                Icons.Outlined.Settings,
                contentDescription = "Settings",
                tint = TextSecondary,
                modifier = Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = onOpenSettings).padding(6.dp),
            )
        }
        Text("Images, videos and speech from a prompt", style = MaterialTheme.typography.bodyMedium, color = TextSecondary)

        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // There is one chip per GenerationType entry, in declaration order. Only the chip
            // equal to state.type is highlighted.
            GenerationType.entries.forEach { type ->
                SelectableChip(type.label, state.type == type, onClick = { viewModel.setType(type) }, icon = type.icon)
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { SectionLabel("Prompt") }
            // This replaces the prompt through the view model. The field below then shows whatever
            // state.prompt becomes.
            SmallAction("Surprise me", Icons.Outlined.Casino, viewModel::surprisePrompt)
        }
        // Every keystroke goes to setPrompt, and the field displays only the value that comes back
        // in state.
        OutlinedTextField(
            value = state.prompt,
            onValueChange = viewModel::setPrompt,
            placeholder = { Text("Describe what you want to create…", color = TextTertiary) },
            minLines = 3,
            colors = fieldColors,
            modifier = Modifier.fillMaxWidth(),
        )

        SectionLabel("Quick styles")
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The row is indexed over PollinationsCatalog.styles. Each index is handed to
            // quickStyle's Item to draw.
            items(PollinationsCatalog.styles.size) { i -> with(quickStyle) { Item(i) } }
        }

        SectionLabel("Model")
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The model list depends on the current type. Keying chips by model id keeps their
            // identity when the type change swaps the list.
            items(PollinationsCatalog.modelsFor(state.type), key = { it.id }) { model ->
                // Paid models carry a key icon: they need an API key.
                SelectableChip(
                    label = model.label,
                    selected = state.model == model.id,
                    onClick = { viewModel.setModel(model.id) },
                    icon = if (model.free) null else Icons.Outlined.Key,
                )
            }
        }

        // For audio, the voice row takes the place of the aspect row, so only one of the two is
        // ever shown.
        if (state.type == GenerationType.AUDIO) {
            SectionLabel("Voice")
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(PollinationsCatalog.audioVoices) { voice ->
                    SelectableChip(voice, state.voice == voice, onClick = { viewModel.setVoice(voice) })
                }
            }
        } else {
            SectionLabel("Aspect")
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // The row is indexed over the AspectRatio entries, and each index is drawn by
                // aspectChip's Item using the state it was built with.
                items(AspectRatio.entries.size) { i -> with(aspectChip) { Item(i) } }
            }
        }

        SectionLabel("Seed")
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The seed is kept as text, and an empty value shows the Random placeholder. The
            // number keyboard type only changes the soft keyboard. Whatever is entered is passed
            // to setSeed.
            OutlinedTextField(
                value = state.seedText,
                onValueChange = viewModel::setSeed,
                placeholder = { Text("Random", color = TextTertiary) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                colors = fieldColors,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(10.dp))
            SmallAction("Random seed", Icons.Outlined.Casino, viewModel::randomizeSeed)
        }

        // The enhance switch appears only for image generation.
        if (state.type == GenerationType.IMAGE) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Enhance prompt", color = TextPrimary, modifier = Modifier.weight(1f))
                // The checked value passed in is ignored, because toggleEnhance flips the stored
                // flag itself.
                Switch(
                    checked = state.enhance,
                    onCheckedChange = { viewModel.toggleEnhance() },
                    colors = SwitchDefaults.colors(checkedTrackColor = BrandViolet, uncheckedTrackColor = SurfaceVariantDark),
                )
            }
        }

        // The warning shows only when the chosen type and model pair needs a key and none is
        // saved. Its button opens settings.
        if (PollinationsCatalog.requiresKey(state.type, state.model) && !state.hasApiKey) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(SurfaceElevated)
                    .padding(14.dp),
            ) {
                Text("This model needs a Pollinations API key.", color = BrandAmber)
                Spacer(Modifier.height(8.dp))
                SmallAction("Add API key", Icons.Outlined.Key, onOpenSettings)
            }
        }

        // Enabled or disabled comes entirely from state.canGenerate. When disabled, the button
        // greys out and ignores taps.
        GradientButton(
            text = "Generate",
            onClick = viewModel::generate,
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = Icons.Outlined.AutoAwesome,
            enabled = state.canGenerate,
        )
        // With no progress value the bar is indeterminate. It is visible only while isGenerating
        // is true.
        if (state.isGenerating) {
            LinearProgressIndicator(color = BrandViolet, modifier = Modifier.fillMaxWidth())
        }

        // The error row is shown only while state.error is non-null. The close icon clears it
        // through clearError.
        state.error?.let { error ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(error, color = ErrorRed, modifier = Modifier.weight(1f))
                Icon(
                    Icons.Outlined.Close,
                    contentDescription = "Dismiss error",
                    tint = TextSecondary,
                    modifier = Modifier.clickable(onClick = viewModel::clearError).padding(6.dp),
                )
            }
        }

        // The latest result is drawn full width by MediaContent, which picks an image, video or
        // audio view from its type.
        state.result?.let { result ->
            MediaContent(creation = result, modifier = Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Only the creation id is passed up. Opening the viewer is the caller's job.
                SmallAction("Open", null) { onOpenViewer(result.id) }
                SmallAction("Save", null) {
                    scope.launch {
                        // saveCreationToGallery returns a Result, and its success picks the toast
                        // text. The launch uses rememberCoroutineScope, which is cancelled when
                        // this screen leaves composition.
                        val saved = saveCreationToGallery(context, result)
                        Toast.makeText(
                            context,
                            if (saved.isSuccess) "Saved to gallery" else "Couldn't save",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
                // This clears the result from state, which removes the whole preview block.
                SmallAction("Dismiss", null, viewModel::dismissResult)
            }
        }

        // Room for the floating bottom bar.
        Spacer(Modifier.height(130.dp))
    }
}

/** A compact dark pill with an optional icon, for the form's secondary actions. */
@Composable
private fun SmallAction(text: String, icon: ImageVector?, onClick: () -> Unit) {
    // Clip, background and clickable come before the padding, so the rounded dark fill and the tap
    // area both include the padded space.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(SurfaceVariantDark)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // The icon is a fixed white, while the text uses TextPrimary.
            Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(6.dp))
        }
        Text(text, color = TextPrimary, style = MaterialTheme.typography.labelLarge)
    }
}
