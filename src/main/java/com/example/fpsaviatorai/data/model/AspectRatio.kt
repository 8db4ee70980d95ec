/*
 * Fixed generation sizes per aspect ratio; ratio is width over height, e.g. WIDE gives
 * 1280/720≈1.78.
 */
package com.example.fpsaviatorai.data.model

enum class AspectRatio(val label: String, val width: Int, val height: Int) {
    SQUARE("1:1", 1024, 1024),
    PORTRAIT("3:4", 864, 1152),
    TALL("9:16", 720, 1280),
    WIDE("16:9", 1280, 720),
    LANDSCAPE("4:3", 1152, 864);

    val ratio: Float get() = width.toFloat() / height
}
