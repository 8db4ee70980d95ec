package com.example.fpsaviatorai

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest : AppTest() {
    @Test
    fun keyIsSavedTrimmedAndRemoveKeyClearsIt() {
        startOnCreate()
        openSettings()
        rule.onNode(hasSetTextAction()).performTextReplacement("  sk-abc  ")
        tap("Save Key")
        rule.waitUntil(5_000) { settings().apiKey == "sk-abc" }

        // With a key saved, Create's notice is gone; its header still opens Settings, which shows the key.
        back()
        startOnCreate()
        rule.onNodeWithText("Add API key").assertDoesNotExist()
        tap(rule.onNodeWithContentDescription("Settings"))
        waitForText("Save Key")
        tap(rule.onNodeWithContentDescription("Show key"))
        rule.onNode(hasSetTextAction()).assert(hasText("sk-abc"))
        rule.onNodeWithContentDescription("Hide key").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("")
        tap("Remove Key")
        rule.waitUntil(5_000) { settings().apiKey == "" }
    }

    @Test
    fun optionTogglesPersist() {
        startOnCreate()
        openSettings()
        scrollTo("Mute alert sound")
        tap(rule.onAllNodes(isToggleable())[0])
        tap(rule.onAllNodes(isToggleable())[1])
        rule.waitUntil(5_000) { settings().let { !it.vibrationEnabled && it.alertsMuted } }
        scrollTo("Conjure · v1.0")
    }

    @Test
    fun defaultImageModelChipSetsTheModelOfAFreshForm() {
        startOnCreate()
        tap("Image")
        rule.onNode(hasScrollAction() and hasAnyChild(hasText("Flux"))).performScrollToNode(hasText("GPT Image"))
        tap("GPT Image")
        tap("Add API key")
        waitForText("Default image model (free)")
        tap("Turbo")
        rule.waitUntil(5_000) { settings().defaultImageModel == "turbo" }
        back()
        startOnCreate()
        rule.onNodeWithText("Turbo").assertIsSelected()
    }

    @Test
    fun exportDeleteImportBringsTheRecordBack() {
        startOnCreate()
        val creation = generate("a tin robot")
        openSettings()
        scrollTo("Export to file")
        tap("Export to file")
        val backup = File(rule.activity.getExternalFilesDir(null), "backup.json")
        rule.waitUntil(5_000) { backup.exists() }
        back()
        startOnCreate()
        tap("Open")
        waitFor(hasContentDescription("Delete"))
        tap(rule.onNodeWithContentDescription("Delete"))
        rule.waitUntil(5_000) { creations().isEmpty() }

        startOnCreate()
        openSettings()
        scrollTo("Import from file")
        tap("Import from file")
        rule.waitUntil(5_000) { creations() == listOf(creation) }
        back()
        startOnCreate()
        tap(rule.onNodeWithContentDescription("Gallery"))
        waitForText("a tin robot")
    }

    @Test
    fun importWithoutBackupLeavesTheGalleryAsItWas() {
        startOnCreate()
        val creation = generate("a glass owl")
        File(rule.activity.getExternalFilesDir(null), "backup.json").delete()
        openSettings()
        scrollTo("Import from file")
        tap("Import from file")
        rule.waitForIdle()
        Thread.sleep(300)
        assertEquals(listOf(creation), creations())
        assertTrue(File(creation.localPath).exists())
    }
}
