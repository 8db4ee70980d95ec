/*
 * Immutable snapshot of the user's app preferences; every field has a default, so an instance can
 * be built without any stored values.
 */
package com.example.fpsaviatorai.data.prefs

import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.model.PollinationsCatalog

data class AppSettings(
    val apiKey: String = "",
    val noLogo: Boolean = true,
    val enhanceByDefault: Boolean = false,
    val defaultImageModel: String = PollinationsCatalog.defaultModelFor(GenerationType.IMAGE),
    val vibrationEnabled: Boolean = true,
    val alertsMuted: Boolean = false
)
