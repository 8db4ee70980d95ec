/*
 * Lists the catalog's example prompts and style presets in a single lazy column. Each entry is a
 * tappable card that passes the chosen item to the caller's callback. The screen keeps no state,
 * so what the Create tab does with the choice is decided elsewhere.
 */
package com.example.fpsaviatorai.ui.screens.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.data.model.ExamplePrompt
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import com.example.fpsaviatorai.data.model.StylePreset
import com.example.fpsaviatorai.ui.components.SectionLabel
import com.example.fpsaviatorai.ui.theme.BrandViolet
import com.example.fpsaviatorai.ui.theme.SurfaceElevated
import com.example.fpsaviatorai.ui.theme.TextPrimary
import com.example.fpsaviatorai.ui.theme.TextSecondary

/** Example prompts and style presets; tapping one hands it to the Create tab. */
@Composable
fun ExploreScreen(
    onUseExample: (ExamplePrompt) -> Unit,
    onUseStyle: (StylePreset) -> Unit,
) {
    // The 130dp bottom value is content padding, so the list itself still reaches the bottom edge,
    // and the last card can scroll clear of the floating bottom bar.
    LazyColumn(
        modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 20.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 130.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title and subtitle form one item, so they scroll in and out together.
        item {
            Text("Explore", style = MaterialTheme.typography.headlineMedium, color = TextPrimary)
            Text("Start from an example or a style", style = MaterialTheme.typography.bodyMedium, color = TextSecondary)
        }
        item { SectionLabel("Examples") }
        // Each example card shows the type's icon, the example title and the prompt.
        items(PollinationsCatalog.examples) { ex ->
            ExploreCard(onClick = { onUseExample(ex) }) {
                Icon(ex.type.icon, contentDescription = ex.type.label, tint = BrandViolet, modifier = Modifier.size(24.dp))
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(ex.title, style = MaterialTheme.typography.titleSmall, color = TextPrimary)
                    // The prompt is cut to two lines, so long prompts do not stretch the card.
                    Text(ex.prompt, style = MaterialTheme.typography.bodySmall, color = TextSecondary, maxLines = 2)
                }
            }
        }
        item { SectionLabel("Styles") }
        // Each style card shows the preset's accent colour as a dot, then its name and
        // description.
        items(PollinationsCatalog.styles) { style ->
            ExploreCard(onClick = { onUseStyle(style) }) {
                // A Spacer with a background serves as a 12dp colour dot. Clipping to CircleShape
                // before the background makes it round.
                Spacer(Modifier.size(12.dp).clip(CircleShape).background(style.accent))
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(style.name, style = MaterialTheme.typography.titleSmall, color = TextPrimary)
                    Text(style.description, style = MaterialTheme.typography.bodySmall, color = TextSecondary)
                }
            }
        }
    }
}

/**
 * This is the card shell shared by both lists. Clip comes before clickable, so the ripple stays
 * inside the 18dp corners. Padding comes after clickable, so the whole card is one tap target.
 */
@Composable
private fun ExploreCard(onClick: () -> Unit, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(SurfaceElevated)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}
