/*
 * Shared Compose building blocks for the settings screen: a screen title, titled sections, a
 * rounded card surface, a single-line outlined input, a three-look button, a row with an accent
 * dot and a trailing slot, a themed switch and an app-name-and-version label. Every widget except
 * BuildSignature keeps no state of its own. Values come in as parameters and changes go back out
 * through callbacks, so the caller owns and updates the state. Colors and shapes come from the app
 * theme constants, and text styles come from MaterialTheme.typography.
 */
package com.example.fpsaviatorai.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.ui.components.fieldColors
import com.example.fpsaviatorai.ui.theme.BrandCyan
import com.example.fpsaviatorai.ui.theme.BrandViolet
import com.example.fpsaviatorai.ui.theme.ErrorRed
import com.example.fpsaviatorai.ui.theme.FpGradients
import com.example.fpsaviatorai.ui.theme.GlassStroke
import com.example.fpsaviatorai.ui.theme.OutlineDark
import com.example.fpsaviatorai.ui.theme.SurfaceElevated
import com.example.fpsaviatorai.ui.theme.SurfaceVariantDark
import com.example.fpsaviatorai.ui.theme.TextPrimary
import com.example.fpsaviatorai.ui.theme.TextSecondary
import com.example.fpsaviatorai.ui.theme.TextTertiary

/**
 * Screen title in the headline style and the primary text color.
 */
@Composable
fun ScreenHeader(title: String) {
    Text(title, style = MaterialTheme.typography.headlineMedium, color = TextPrimary)
}

/** A titled group: the title, a line of subtitle, then [content]. */
@Composable
fun Section(title: String, subtitle: String, content: @Composable () -> Unit) {
    Column {
        Text(title, style = MaterialTheme.typography.labelMedium, color = TextTertiary)
        Text(subtitle, style = MaterialTheme.typography.bodySmall, color = TextSecondary)
        // Fixed 10dp gap between the subtitle and the section's content.
        Spacer(Modifier.height(10.dp))
        content()
    }
}

/**
 * Fills the width with a 20dp-rounded elevated surface. Content runs in ColumnScope, so children
 * can use weight and alignment. The clip comes before the background so the fill follows the
 * rounded corners. The border is drawn with the same shape, and the padding comes last so the 16dp
 * sits inside the border.
 */
@Composable
fun FpsCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(SurfaceElevated)
            .border(1.dp, GlassStroke, RoundedCornerShape(20.dp))
            .padding(16.dp),
        content = content,
    )
}

/**
 * Every parameter is required with no defaults, so callers pass their own trailing slot, keyboard
 * type and visual transformation, for example a masking one. The field is always single-line, full
 * width and uses the shared fieldColors.
 */
@Composable
fun FpsInput(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    trailing: @Composable () -> Unit,
    keyboardType: KeyboardType,
    visualTransform: VisualTransformation,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = { Text(placeholder, color = TextTertiary) },
        trailingIcon = trailing,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = visualTransform,
        colors = fieldColors(),
        modifier = Modifier.fillMaxWidth(),
    )
}

enum class ButtonVariant { Primary, Danger, Ghost }

@Composable
fun FpsButton(label: String, onClick: () -> Unit, variant: ButtonVariant, fullWidth: Boolean) {
    val shape = RoundedCornerShape(14.dp)
    // Primary and Danger get a fill. Ghost has no fill, only a 1dp outline drawn in the same 14dp
    // shape as the clip.
    val look = when (variant) {
        ButtonVariant.Primary -> Modifier.background(FpGradients.brandHorizontal())
        ButtonVariant.Danger -> Modifier.background(ErrorRed)
        ButtonVariant.Ghost -> Modifier.border(1.dp, OutlineDark, shape)
    }
    // Order matters: the width is set first, then the fixed 48dp height. The clip comes before the
    // look and clickable so the fill and the ripple follow the rounded corners. The padding comes
    // last, so the 18dp on each side stays inside the clickable area.
    Box(
        modifier = Modifier
            .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
            .height(48.dp)
            .clip(shape)
            .then(look)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, style = MaterialTheme.typography.labelLarge, color = TextPrimary)
    }
}

/** A title and detail with [trailing] at the end; [electric] marks the row with the brand accent. */
@Composable
fun SettingRow(title: String, detail: String, electric: Boolean, trailing: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The 8dp dot is always laid out and is only transparent when not electric, so titles line
        // up between accented and plain rows.
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(if (electric) BrandCyan else Color.Transparent)
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column all remaining width, which pushes trailing to the end
        // edge.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge, color = TextPrimary)
            Text(detail, style = MaterialTheme.typography.bodySmall, color = TextSecondary)
        }
        trailing()
    }
}

/**
 * The switch shows a white thumb on a violet track when checked and a secondary-text thumb on the
 * variant surface when unchecked. Because it holds no local state, it only moves once the caller
 * passes a new checked value.
 */
@Composable
fun Toggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = BrandViolet,
            uncheckedThumbColor = TextSecondary,
            uncheckedTrackColor = SurfaceVariantDark,
        ),
    )
}

/** The app's name and version, read from the package info. */
@Composable
fun BuildSignature() {
    val context = LocalContext.current
    // Keyed on the context, so the package lookup runs once per context instead of on every
    // recomposition.
    val signature = remember(context) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        "${context.applicationInfo.loadLabel(context.packageManager)} · v${info.versionName}"
    }
    // Full width with an 8dp gap above, in the smallest label style.
    Text(
        signature,
        style = MaterialTheme.typography.labelSmall,
        color = TextTertiary,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
    )
}
