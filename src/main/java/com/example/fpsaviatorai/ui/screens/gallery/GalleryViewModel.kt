/*
 * Merges the repository's creations with a user-chosen type filter into one GalleryUiState stream.
 * setFilter changes the filter, and the stream then recomputes. delete and toggleFavorite launch
 * repository calls in viewModelScope.
 */
package com.example.fpsaviatorai.ui.screens.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.repository.GenerationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GalleryViewModel(
    private val repository: GenerationRepository
) : ViewModel() {

    /**
     * Null means no filter, so every creation is shown.
     */
    private val filter = MutableStateFlow<GenerationType?>(null)

    val uiState: StateFlow<GalleryUiState> =
        combine(repository.creations, filter) { all, f ->
            val items = if (f == null) all else all.filter { it.generationType == f }
            GalleryUiState(filter = f, items = items, loaded = true)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), GalleryUiState())

    fun setFilter(type: GenerationType?) { filter.value = type }

    fun delete(creation: Creation) = viewModelScope.launch { repository.delete(creation) }

    fun toggleFavorite(creation: Creation) = viewModelScope.launch { repository.toggleFavorite(creation) }
}
