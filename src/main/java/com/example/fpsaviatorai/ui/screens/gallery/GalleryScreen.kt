/*
 * Shows the saved creations with a count line, a row of filter chips by generation type, and
 * either an empty-state prompt or a two-column grid of tiles. State flows one way: the screen
 * reads GalleryViewModel's uiState and sends chip taps back through setFilter. Opening a tile and
 * starting a new creation are passed up to the caller through onOpen and onCreate.
 */
package com.example.fpsaviatorai.ui.screens.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.ui.AppViewModelProvider
import com.example.fpsaviatorai.ui.components.EmptyState
import com.example.fpsaviatorai.ui.components.GradientButton
import com.example.fpsaviatorai.ui.components.SelectableChip
import com.example.fpsaviatorai.ui.theme.TextPrimary
import com.example.fpsaviatorai.ui.theme.TextSecondary

@Composable
fun GalleryScreen(
    onOpen: (String) -> Unit,
    onCreate: () -> Unit,
) {
    // The view model comes from the shared factory, so it is scoped to the current ViewModelStore
    // owner and outlives recomposition.
    val viewModel: GalleryViewModel = viewModel(factory = AppViewModelProvider.Factory)
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 20.dp)) {
        Spacer(Modifier.height(16.dp))
        Text("Gallery", style = MaterialTheme.typography.headlineMedium, color = TextPrimary)
        // Pluralizes on the exact count: 1 gives "1 creation", while 0 or 3 give "0 creations" or
        // "3 creations".
        Text("${state.items.size} creation${if (state.items.size == 1) "" else "s"}", style = MaterialTheme.typography.bodyMedium, color = TextSecondary)

        Spacer(Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // "All" stands for a null filter, so tapping it clears any type selection.
            SelectableChip("All", state.filter == null, onClick = { viewModel.setFilter(null) })
            // One chip per GenerationType entry, in declaration order, each selected only when it
            // equals the current filter.
            GenerationType.entries.forEach { type ->
                SelectableChip(type.label, state.filter == type, onClick = { viewModel.setFilter(type) }, icon = type.icon)
            }
        }

        Spacer(Modifier.height(16.dp))
        // Requiring loaded means an empty list before loading finishes falls to the grid branch,
        // which draws nothing, instead of showing the empty message early.
        if (state.loaded && state.items.isEmpty()) {
            EmptyState(
                icon = Icons.Outlined.PhotoLibrary,
                title = "Nothing here yet",
                message = "Your generated images, videos and audio will be saved here automatically.",
                action = { GradientButton("Start creating", onCreate, modifier = Modifier.fillMaxWidth()) },
            )
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(bottom = 130.dp),
                modifier = Modifier.fillMaxSize(),
            ) {
                // Keying by id keeps each tile's state with its item when the list changes;
                // duplicate ids make the lazy grid throw.
                items(state.items, key = { it.id }) { item ->
                    GalleryTile(item, onClick = { onOpen(item.id) })
                }
            }
        }
    }
}
