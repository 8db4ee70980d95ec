/*
 * Provides a single factory whose initializers build each screen's ViewModel from the
 * application's shared container. The application is reached through the CreationExtras extension
 * at the bottom. The create, gallery and viewer models share the repository, and the settings
 * model also gets the settings and a backup file.
 */
package com.example.fpsaviatorai.ui

import androidx.lifecycle.ViewModelProvider
import java.io.File
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.example.fpsaviatorai.FpApp
import com.example.fpsaviatorai.ui.screens.create.CreateViewModel
import com.example.fpsaviatorai.ui.screens.gallery.GalleryViewModel
import com.example.fpsaviatorai.ui.screens.settings.SettingsViewModel
import com.example.fpsaviatorai.ui.screens.viewer.ViewerViewModel

/** Builds every ViewModel with the shared application container. */
object AppViewModelProvider {
    val Factory: ViewModelProvider.Factory = viewModelFactory {
        initializer { CreateViewModel(app().container.repository, app().container.settings) }
        initializer { GalleryViewModel(app().container.repository) }
        // The backup file is "backup.json" in the app-specific external files directory.
        initializer {
            SettingsViewModel(
                app().container.settings,
                app().container.repository,
                File(app().getExternalFilesDir(null), "backup.json"),
            )
        }
        initializer { ViewerViewModel(app().container.repository) }
    }
}

/**
 * The cast throws if the Application is not FpApp or the extras lack an application.
 */
internal fun CreationExtras.app(): FpApp =
    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as FpApp
