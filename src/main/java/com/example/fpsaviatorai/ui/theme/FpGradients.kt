package com.example.fpsaviatorai.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Мульти-стоп градиенты поверх цветов бренда. */
object FpGradients {
    /**
     * Order sets gradient direction: indigo starts, pink ends, in both horizontal and vertical
     * brushes.
     */
    val brandStops = listOf(BrandIndigo, BrandViolet, BrandPink)

    fun brandHorizontal(): Brush = Brush.horizontalGradient(brandStops)
    fun brandVertical(): Brush = Brush.verticalGradient(brandStops)

    // Тёмная атмосфера: от тёмно-фиолетового к почти чёрному (без чистого #000).
    val auroraStops = listOf(Color(0xFF1B1140), Color(0xFF0E0B26), BackgroundDark)
    fun auroraVertical(): Brush = Brush.verticalGradient(auroraStops)

    // Scrim для чтения текста поверх медиа.
    fun scrim(): Brush =
        Brush.verticalGradient(listOf(Color(0x00000000), Color(0xCC07070C)))

    // Стеклянный «край» карточки.
    fun glass(): Brush =
        Brush.verticalGradient(listOf(Color(0x1FFFFFFF), Color(0x0AFFFFFF)))
}
