/*
 * Defines the fixed ARGB palette that the dark Material color scheme and the gradient brushes
 * build on; the top byte of each value is alpha, so 0xFF means opaque.
 */
package com.example.fpsaviatorai.ui.theme

import androidx.compose.ui.graphics.Color

// Фирменные акцентные цвета.
val BrandIndigo = Color(0xFF6366F1)
val BrandViolet = Color(0xFF8B5CF6)
val BrandPink = Color(0xFFEC4899)
val BrandCyan = Color(0xFF22D3EE)
val BrandBlue = Color(0xFF3B82F6)
val BrandAmber = Color(0xFFF59E0B)

// Тёмные поверхности (не чистый #000).
val BackgroundDark = Color(0xFF07070C)
val SurfaceDark = Color(0xFF101018)
val SurfaceElevated = Color(0xFF16161F)
val SurfaceVariantDark = Color(0xFF1E1E2A)
val OutlineDark = Color(0xFF2A2A38)
val OutlineSubtle = Color(0xFF22222E)

val TextPrimary = Color(0xFFF6F6FA)
val TextSecondary = Color(0xFFAAAAC0)
val TextTertiary = Color(0xFF6E6E84)

val SuccessGreen = Color(0xFF22C55E)
val ErrorRed = Color(0xFFF43F5E)

// Полупрозрачные основы для стекла/градиентов.
val GlassFill = Color(0x14FFFFFF) // ~8% белого
/**
 * Alpha 0x1F is 31 of 255, above the fill's 0x14, so the glass border reads slightly brighter than
 * its body.
 */
val GlassStroke = Color(0x1FFFFFFF) // ~12% белого
