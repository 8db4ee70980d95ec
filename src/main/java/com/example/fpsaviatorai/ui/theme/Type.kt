package com.example.fpsaviatorai.ui.theme

import androidx.compose.material3.Typography

/** Material3's default type scale, which every screen reads through MaterialTheme.typography. */
val typography = Typography()
