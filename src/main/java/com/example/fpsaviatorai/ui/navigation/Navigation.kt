/*
 * Hosts the app's navigation: FpAppRoot builds a nav controller, draws the nav graph inside the
 * aurora background, and lays a floating bottom bar over it only while the current route is one of
 * the TopLevelDest routes. Splash hands off to create and removes itself. Create and gallery open
 * the viewer through Routes.viewer. Explore loads an example or style into the shared
 * CreateViewModel before returning to create. Both goToCreate and the bar's tab handler pop back
 * to create with single-top, so each tab sits at most once above it. FpBottomBar only reports
 * taps, and the caller decides whether to navigate.
 */
package com.example.fpsaviatorai.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.fpsaviatorai.ui.AppViewModelProvider
import com.example.fpsaviatorai.ui.components.AuroraBackground
import com.example.fpsaviatorai.ui.screens.create.CreateScreen
import com.example.fpsaviatorai.ui.screens.create.CreateViewModel
import com.example.fpsaviatorai.ui.screens.explore.ExploreScreen
import com.example.fpsaviatorai.ui.screens.gallery.GalleryScreen
import com.example.fpsaviatorai.ui.screens.settings.SettingsScreen
import com.example.fpsaviatorai.ui.screens.splash.SplashScreen
import com.example.fpsaviatorai.ui.screens.viewer.ViewerScreen
import com.example.fpsaviatorai.ui.theme.FpGradients
import com.example.fpsaviatorai.ui.theme.GlassStroke
import com.example.fpsaviatorai.ui.theme.SurfaceElevated
import com.example.fpsaviatorai.ui.theme.TextTertiary

/** Root of the app: aurora background + the nav graph + bottom bar. */
@Composable
fun FpAppRoot() {
    val navController = rememberNavController()
    // Observing the back stack as state makes the root recompose on every navigation, which keeps
    // bar visibility and tab highlighting in step with the route.
    val backStack by navController.currentBackStackEntryAsState()
    val currentRoute = backStack?.destination?.route
    // The view model is obtained here at root scope, not inside the create destination, so the
    // create screen and explore's callbacks share one instance that survives leaving the create
    // entry.
    val createVm: CreateViewModel = viewModel(factory = AppViewModelProvider.Factory)
    // A null route, before the graph has its first entry, matches no entry, so the bar stays
    // hidden.
    val showBottomBar = currentRoute in TopLevelDest.entries.map { it.route }

    AuroraBackground {
        Box(Modifier.fillMaxSize()) {
            // The NavHost fills the Box and the bar is drawn after it, so the bar overlaps the
            // bottom of each screen rather than shrinking it.
            NavHost(
                navController = navController,
                startDestination = "splash",
                modifier = Modifier.fillMaxSize(),
            ) {
                composable("splash") {
                    SplashScreen(onFinished = {
                        navController.navigate("create") {
                            // Removing splash from the back stack means pressing back on create
                            // leaves the app instead of replaying the splash.
                            popUpTo("splash") { inclusive = true }
                        }
                    })
                }
                composable("create") {
                    CreateScreen(
                        viewModel = createVm,
                        onOpenViewer = { navController.navigate(Routes.viewer(it)) },
                        onOpenSettings = { navController.navigate("settings") },
                    )
                }
                composable("gallery") {
                    GalleryScreen(
                        onOpen = { navController.navigate(Routes.viewer(it)) },
                        onCreate = { navController.goToCreate() },
                    )
                }
                // Each explore callback writes into createVm before navigating, so the create
                // screen already holds the new prompt or style when it appears.
                composable("explore") {
                    ExploreScreen(
                        onUseExample = { ex ->
                            createVm.applyExample(ex.prompt, ex.type)
                            navController.goToCreate()
                        },
                        onUseStyle = { style ->
                            createVm.applyStyle(style.promptModifier)
                            navController.goToCreate()
                        },
                    )
                }
                composable("settings") {
                    SettingsScreen()
                }
                // Popping the back stack returns to whichever screen opened the viewer, whether
                // create or gallery.
                viewerDestination(onBack = { navController.popBackStack() })
            }

            if (showBottomBar) {
                FpBottomBar(
                    currentRoute = currentRoute,
                    onSelect = { dest ->
                        if (currentRoute != dest.route) {
                            navController.navigate(dest.route) {
                                // Keep a single copy of each top-level tab in the back
                                // stack, with the create tab kept at its base.
                                popUpTo("create") { inclusive = false }
                                launchSingleTop = true
                            }
                        }
                    },
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
            }
        }
    }
}

/** Returns to the create tab without stacking a duplicate top-level copy. */
private fun NavHostController.goToCreate() {
    // popUpTo("create") clears every entry stacked above create, and launchSingleTop then reuses
    // the existing create entry. If create is not on the stack, the pop has no effect and a new
    // create entry is pushed.
    navigate("create") {
        launchSingleTop = true
        popUpTo("create") { inclusive = false }
    }
}

// NavGraphBuilder extension so the viewer can use an argument-bearing route.
private fun NavGraphBuilder.viewerDestination(onBack: () -> Unit) {
    composable(
        route = "viewer/{creationId}",
        arguments = listOf(navArgument("creationId") { type = NavType.StringType }),
    ) { entry ->
        val id = entry.arguments?.getString("creationId").orEmpty()
        ViewerScreen(creationId = id, onBack = onBack)
    }
}

/**
 * Draws one item per TopLevelDest entry, in entry order, and highlights the item whose route
 * equals currentRoute. A viewer route never matches, but the bar is hidden there anyway.
 */
@Composable
private fun FpBottomBar(
    currentRoute: String?,
    onSelect: (TopLevelDest) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 18.dp, vertical = 14.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(26.dp))
                .background(SurfaceElevated.copy(alpha = 0.92f))
                .border(1.dp, GlassStroke, RoundedCornerShape(26.dp))
                .padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TopLevelDest.entries.forEach { dest ->
                val selected = currentRoute == dest.route
                // The remember call is keyed by its position in the loop. That is stable here only
                // because the set of entries does not change between compositions.
                val interaction = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .clickable(interaction, null) { onSelect(dest) }
                        .padding(horizontal = 14.dp, vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(14.dp))
                            .then(
                                if (selected) Modifier.background(FpGradients.brandHorizontal())
                                else Modifier
                            )
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = dest.icon,
                            contentDescription = dest.label,
                            modifier = Modifier.size(22.dp),
                            tint = if (selected) Color.White else TextTertiary,
                        )
                    }
                    // The label reuses the icon's selected and unselected colors so the text and
                    // icon change together.
                    Text(
                        text = dest.label,
                        color = if (selected) Color.White else TextTertiary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}
