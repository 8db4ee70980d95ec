/*
 * Shows the app's settings as one scrolling list: an API key editor, two overlay option switches,
 * data backup buttons, and a header and signature at the ends. All shown values come from the view
 * model's state flow, collected only while the screen's lifecycle is active. The key is the one
 * value edited through a local buffer. That buffer is seeded once from the stored key and sent
 * back only when the button is pressed. The switches and backup buttons call the view model
 * directly, so each switch shows whatever the state emits next.
 */
package com.example.fpsaviatorai.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.example.fpsaviatorai.ui.AppViewModelProvider
import com.example.fpsaviatorai.ui.theme.TextSecondary

@Composable
fun SettingsScreen() {
    // The view model comes from the app's factory and is scoped to the nearest
    // ViewModelStoreOwner, so recompositions reuse the same instance.
    val viewModel: SettingsViewModel = viewModel(factory = AppViewModelProvider.Factory)
    // The State object is kept whole so that DefaultImageModelSection can receive it, while
    // settings below is a delegated read of that same state.
    val settingsState = viewModel.state.collectAsStateWithLifecycle()
    val settings by settingsState
    // keyText holds the text being edited, apart from the stored key, and rememberSaveable keeps
    // it across recreation of the screen.
    var keyText      by rememberSaveable { mutableStateOf("") }
    var keySeeded    by rememberSaveable { mutableStateOf(false) }
    // Plain remember is used here, so a recreated screen always starts with the key masked.
    var keyVisible   by remember { mutableStateOf(false) }

    // Seed the field once when the persisted key first loads.
    LaunchedEffect(settings.apiKey) {
        // keySeeded is checked first so that later emissions of settings.apiKey, such as the value
        // after a save, never overwrite what the user is typing. Because keySeeded is saveable, a
        // recreated screen keeps its edited text instead of reloading the stored key. A blank key
        // is also the state's placeholder before the store answers, so it seeds nothing.
        if (!keySeeded && settings.apiKey.isNotBlank()) { keyText = settings.apiKey; keySeeded = true }
    }

    LazyColumn(
        modifier = Modifier.statusBarsPadding().padding(horizontal = 20.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 130.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        item { ScreenHeader("Settings") }

        item {
            Section("API KEY", "Optional · stored locally on this device's secure storage") {
                FpsCard {
                    // The Password keyboard type and PasswordVisualTransformation hide the
                    // characters until the trailing icon flips keyVisible, which also swaps the
                    // icon and its content description.
                    FpsInput(
                        value = keyText,
                        onValueChange = { keyText = it },
                        label = "NVIDIA NIM API KEY",
                        placeholder = "nvapi-…",
                        trailing = {
                            Icon(
                                imageVector = if (keyVisible) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                                contentDescription = if (keyVisible) "Hide key" else "Show key",
                                modifier = Modifier.clickable { keyVisible = !keyVisible },
                                tint = TextSecondary,
                            )
                        },
                        keyboardType = KeyboardType.Password,
                        visualTransform = if (keyVisible) VisualTransformation.None
                        else PasswordVisualTransformation(),
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        "Stored locally. To use your own model or a custom backend, " +
                            "change the endpoint and model in the .env file or build config.",
                        fontSize = 12.sp, color = TextSecondary, lineHeight = 17.sp,
                    )
                    Spacer(Modifier.height(14.dp))
                    // A blank field turns this into a Danger "Remove Key" button. The same
                    // setApiKey call then receives the blank text, so the action depends only on
                    // what is in the field.
                    FpsButton(
                        label = if (keyText.isBlank()) "Remove Key" else "Save Key",
                        onClick = { viewModel.setApiKey(keyText) },
                        variant = if (keyText.isBlank()) ButtonVariant.Danger else ButtonVariant.Primary,
                        fullWidth = true,
                    )
                }
            }
        }

        // The State object itself is passed rather than its current value, so that section reads
        // updates on its own.
        item { DefaultImageModelSection(settingsState, viewModel) }

        item {
            Section("OPTIONS", "When the overlay starts") {
                FpsCard {
                    // The switch has no local copy: its checked value is
                    // settings.vibrationEnabled, and a tap only asks the view model to change it,
                    // so the switch moves when the new state arrives.
                    SettingRow(
                        title = "Vibration feedback",
                        detail = "Short vibration on each new signal",
                        electric = true,
                    ) { Toggle(checked = settings.vibrationEnabled, onCheckedChange = viewModel::setVibration) }
                    Spacer(Modifier.height(16.dp))
                    // This switch works the same way, against settings.alertsMuted and
                    // setAlertsMuted.
                    SettingRow(
                        title = "Mute alert sound",
                        detail = "Show signals without sound",
                        electric = false,
                    ) { Toggle(checked = settings.alertsMuted, onCheckedChange = viewModel::setAlertsMuted) }
                }
            }
        }

        item {
            Section("DATA BACKUP", "Export or import your saved games, dates & sessions") {
                FpsCard {
                    // Export and import are bound as method references that take no arguments, so
                    // this screen passes nothing to either action and shows no result from it.
                    FpsButton(
                        label = "Export to file",
                        onClick = viewModel::exportData,
                        variant = ButtonVariant.Ghost,
                        fullWidth = true,
                    )
                    Spacer(Modifier.height(10.dp))
                    FpsButton(
                        label = "Import from file",
                        onClick = viewModel::importData,
                        variant = ButtonVariant.Ghost,
                        fullWidth = true,
                    )
                }
            }
        }

        // The signature is the last list item, and the 130 dp of bottom content padding lets it
        // scroll that far above the end of the list.
        item { BuildSignature() }
    }
}
