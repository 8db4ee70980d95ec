/*
 * Shows a row of chips, one for each free image model in the Pollinations catalog, and highlights
 * the chip whose id matches the stored default; tapping a chip passes its id to the view model.
 */
package com.example.fpsaviatorai.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import com.example.fpsaviatorai.data.prefs.AppSettings
import com.example.fpsaviatorai.ui.components.SectionLabel
import com.example.fpsaviatorai.ui.components.SelectableChip

@Composable
fun LazyItemScope.DefaultImageModelSection(
    state: State<AppSettings>,
    viewModel: SettingsViewModel
) {
    Column {
        SectionLabel("Default image model (free)")
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Models not marked free are dropped, so a stored default that names a paid or unknown
            // model leaves every chip unselected.
            for (imageModel in PollinationsCatalog.imageModels.filter { mdl -> mdl.free }) {
                val selected = state.value.defaultImageModel == imageModel.id
                // The click only asks the view model to save the id; the highlight moves only when
                // the updated settings come back through state.
                SelectableChip(
                    label = imageModel.label,
                    selected = selected,
                    onClick = { viewModel.setDefaultImageModel(imageModel.id) }
                )
            }
        }
    }
}
