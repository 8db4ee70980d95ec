/*
 * Wraps content in MaterialTheme with one fixed dark scheme built from the palette, with no light
 * or dynamic-color path. Filled roles such as primary, surface and error are paired with an
 * on-color for text and icons drawn over them. Cyan tertiary takes the dark background as its
 * on-color.
 */
package com.example.fpsaviatorai.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

// Приложение всегда использует тёмную тему.
private val FpDarkColors =
    darkColorScheme(
        primary = BrandViolet,
        onPrimary = TextPrimary,
        primaryContainer = BrandIndigo,
        onPrimaryContainer = TextPrimary,
        secondary = BrandPink,
        onSecondary = TextPrimary,
        tertiary = BrandCyan,
        onTertiary = BackgroundDark,
        background = BackgroundDark,
        onBackground = TextPrimary,
        surface = SurfaceDark,
        onSurface = TextPrimary,
        surfaceVariant = SurfaceVariantDark,
        onSurfaceVariant = TextSecondary,
        error = ErrorRed,
        onError = TextPrimary,
        outline = OutlineDark,
        outlineVariant = OutlineSubtle,
        surfaceContainer = SurfaceElevated,
        surfaceContainerHigh = SurfaceVariantDark,
    )

@Composable
fun FPSaviatorAiTheme(content: @Composable () -> Unit) {
    // Shapes are not passed here, so they keep the MaterialTheme defaults, and every call applies
    // the same color scheme.
    MaterialTheme(
        colorScheme = FpDarkColors,
        typography = typography,
        content = content,
    )
}
