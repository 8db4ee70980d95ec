package com.example.fpsaviatorai.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.ui.graphics.vector.ImageVector

/** The bottom bar's tabs, in the order they are shown. */
enum class TopLevelDest(val route: String, val label: String, val icon: ImageVector) {
    CREATE("create", "Create", Icons.Outlined.AutoAwesome),
    GALLERY("gallery", "Gallery", Icons.Outlined.PhotoLibrary),
    EXPLORE("explore", "Explore", Icons.Outlined.Explore),
}

/** Routes that carry an argument. */
object Routes {
    /** Matches the "viewer/{creationId}" destination. */
    fun viewer(id: String) = "viewer/$id"
}
