package com.example.fpsaviatorai.ui.components

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import com.example.fpsaviatorai.ui.theme.BrandViolet
import com.example.fpsaviatorai.ui.theme.OutlineDark
import com.example.fpsaviatorai.ui.theme.TextPrimary

/** The outlined text fields' colours, shared by the Create form and Settings. */
@Composable
fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = BrandViolet,
    unfocusedBorderColor = OutlineDark,
    focusedTextColor = TextPrimary,
    unfocusedTextColor = TextPrimary,
)
