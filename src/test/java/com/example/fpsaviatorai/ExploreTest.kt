/*
 * UI tests for the Explore tab's hand-offs back to Create. Tapping an example fills the prompt and
 * selects the example's type. Tapping a style appends its modifier to the prompt already typed.
 */
package com.example.fpsaviatorai

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import org.junit.Assert.assertEquals
import org.junit.Test

class ExploreTest : AppTest() {
    @Test
    fun exampleLandsOnCreateWithItsPromptAndType() {
        // A video example is chosen so the test also checks that the type switches away from the
        // starting tab.
        val example = PollinationsCatalog.examples.first { it.type == GenerationType.VIDEO }
        startOnCreate()
        tap(rule.onNodeWithContentDescription("Explore"))
        scrollTo(example.title)
        tap(example.title)
        startOnCreate()
        assertEquals(example.prompt, promptText())
        rule.onNodeWithText("Video").assertIsSelected()
    }

    @Test
    fun styleIsAppendedToThePromptAlreadyTyped() {
        val style = PollinationsCatalog.styles.last()
        startOnCreate()
        // The typed prompt already ends in ", ", and the expected result keeps just that one
        // separator.
        typePrompt("a quiet harbor, ")
        tap(rule.onNodeWithContentDescription("Explore"))
        scrollTo(style.name)
        tap(style.name)
        startOnCreate()
        assertEquals("a quiet harbor, ${style.promptModifier}", promptText())
    }
}
