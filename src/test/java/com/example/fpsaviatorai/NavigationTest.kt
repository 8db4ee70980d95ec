package com.example.fpsaviatorai

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class NavigationTest : AppTest() {
    @Test
    fun splashMovesOnToCreateAndTheBarSwitchesTabs() {
        startOnCreate()
        rule.onNodeWithText("Images, videos and speech from a prompt").assertIsDisplayed()

        tap(rule.onNodeWithContentDescription("Gallery"))
        waitForText("0 creations")
        tap(rule.onNodeWithContentDescription("Explore"))
        waitForText("Start from an example or a style")
        tap(rule.onNodeWithContentDescription("Create"))
        waitForText("Images, videos and speech from a prompt")
    }
}
