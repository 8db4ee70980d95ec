package com.example.fpsaviatorai.ui.screens.create

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.fpsaviatorai.data.model.AspectRatio
import com.example.fpsaviatorai.ui.components.SelectableChip

/** SelectableChip for [AspectRatio] entries, wrapping the shared chip layout. */
class AspectChipItem(
    private val state: CreateUiState,
    private val onAspect: (AspectRatio) -> Unit
) {
    @Composable
    fun LazyItemScope.Item(i: Int) {
        // i must be a valid index into AspectRatio.entries, or this throws.
        val aspect = AspectRatio.entries[i]
        // Keyed on onAspect and aspect so the same lambda survives recomposition and the chip can skip
        // redrawing.
        val onClick = remember(onAspect, aspect) { { onAspect(aspect) } }

        SelectableChip(
            aspect.label,
            state.aspect == aspect,
            onClick
        )
    }
}
