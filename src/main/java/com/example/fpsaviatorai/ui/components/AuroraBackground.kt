/*
 * Paints a full-screen vertical aurora gradient and draws the given screen content on top of it.
 */
package com.example.fpsaviatorai.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.fpsaviatorai.ui.theme.FpGradients

/** Fills the screen with the aurora gradient behind [content]. */
@Composable
fun AuroraBackground(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(FpGradients.auroraVertical())) {
        // Content is composed inside the gradient box, so it draws above the background.
        content()
    }
}
