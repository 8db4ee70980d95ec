/*
 * Tests the Create form's rules on CreateViewModel directly, without UI. Each test triggers work
 * and then uses await to pump the main looper until the state it expects appears. The rules
 * covered are model and error reset on type change, style joining, seed filtering, the fallback
 * for an oversized seed, adoption of the default model, and a no-op generate.
 */
package com.example.fpsaviatorai

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.ui.screens.create.CreateViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Create form's rules, on the view model as AppViewModelProvider builds it. */
@RunWith(RobolectricTestRunner::class)
class CreateViewModelTest {
    private val container = ApplicationProvider.getApplicationContext<FpApp>().container
    private val vm = CreateViewModel(container.repository, container.settings)
    private val state get() = vm.state.value

    @After
    fun reset() = resetAppSingletons()

    /** Runs the main looper until [done], as the app's coroutines resume there. */
    private fun await(done: () -> Boolean) {
        // Up to 400 rounds with a 25ms sleep each, so the wait lasts about ten seconds plus the
        // time spent idling the looper.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun setTypeResetsModelAndErrorButReselectingKeepsThem() {
        standInServer.url()
        vm.setType(GenerationType.VIDEO)
        vm.setModel("veo")
        vm.setPrompt("waves")
        vm.generate()
        await { state.error != null }
        // Picking the same type again keeps "veo" and the error. Switching to AUDIO resets the
        // model to openai-audio and clears the error.
        vm.setType(GenerationType.VIDEO)
        assertEquals("veo", state.model)
        assertTrue(state.error != null)
        vm.setType(GenerationType.AUDIO)
        assertEquals("openai-audio" to null, state.model to state.error)
    }

    @Test
    fun applyStyleJoinsWithOneSeparatorAndSeedKeepsDigitsOnly() {
        // On an empty prompt the style stands alone with no separator.
        vm.applyStyle("4k")
        assertEquals("4k", state.prompt)
        // The trailing " , " is trimmed before joining, so "cat , " plus "4k" gives "cat, 4k".
        vm.setPrompt("cat , ")
        vm.applyStyle("4k")
        assertEquals("cat, 4k", state.prompt)
        // Non-digits are dropped: "12a3" becomes "123".
        vm.setSeed("12a3")
        assertEquals("123", state.seedText)
    }

    @Test
    fun seedTooLargeForIntBecomesRandom() {
        standInServer.url()
        vm.setPrompt("a kite")
        // 99999999999 exceeds Int's maximum of 2147483647, so a random seed in 1..999999 is used
        // instead.
        vm.setSeed("99999999999")
        vm.generate()
        await { state.result != null }
        assertTrue(state.result!!.seed in 1..999_999)
    }

    @Test
    fun defaultImageModelIsAdoptedOnlyWhileThePromptIsBlank() {
        // While the prompt is blank, a new default image model is adopted.
        runBlocking { container.settings.setDefaultImageModel("sana") }
        await { state.model == "sana" }
        vm.setPrompt("a tree")
        runBlocking {
            // The prompt is no longer blank now, so "turbo" must not replace "sana".
            container.settings.setDefaultImageModel("turbo")
            container.settings.setApiKey("k")
        }
        // The key arrives in the same settings flow, after the new default model.
        await { state.hasApiKey }
        assertEquals("sana", state.model)
    }

    @Test
    fun generateDoesNothingWhenItCannotStart() {
        val before = standInServer.requestCount()
        vm.setPrompt("   ")
        vm.generate()
        assertFalse(state.isGenerating)
        assertNull(state.error)
        assertEquals(before, standInServer.requestCount())
    }
}
