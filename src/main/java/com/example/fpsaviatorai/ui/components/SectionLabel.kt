package com.example.fpsaviatorai.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.fpsaviatorai.ui.theme.TextTertiary

/** A small label over a group of controls. */
@Composable
fun SectionLabel(text: String) {
    Text(text, style = MaterialTheme.typography.labelMedium, color = TextTertiary)
}
