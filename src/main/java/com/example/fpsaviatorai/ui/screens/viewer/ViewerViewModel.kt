/*
 * Exposes one stored creation as a live flow, and runs favorite toggling and deletion through the
 * repository on viewModelScope, so that work is cancelled when the ViewModel is cleared.
 */
package com.example.fpsaviatorai.ui.screens.viewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.repository.GenerationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Живое наблюдение за записью и действия над ней. */
class ViewerViewModel(private val repository: GenerationRepository) : ViewModel() {

    fun observe(id: String): Flow<Creation?> = repository.observeById(id)

    fun toggleFavorite(creation: Creation) = viewModelScope.launch {
        repository.toggleFavorite(creation)
    }

    fun delete(creation: Creation, onDeleted: () -> Unit) = viewModelScope.launch {
        repository.delete(creation)
        // The callback runs only after delete returns normally; if delete throws, onDeleted is
        // skipped and the screen stays.
        onDeleted()
    }
}
