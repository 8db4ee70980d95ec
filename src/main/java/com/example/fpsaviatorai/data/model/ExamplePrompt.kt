/*
 * Pairs a title and sample prompt with its generation type.
 */
package com.example.fpsaviatorai.data.model

data class ExamplePrompt(
    val title: String,
    val prompt: String,
    val type: GenerationType,
)
