package com.example.fpsaviatorai

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsActions
import com.example.fpsaviatorai.data.local.AppDatabase
import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.stubs.PollinationsStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/** The app keeps its database and DataStore in process-wide singletons: drop them between tests. */
fun resetAppSingletons() {
    AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
        (it.get(null) as AppDatabase?)?.close()
        it.set(null, null)
    }
    val delegate = Class.forName("com.example.fpsaviatorai.data.prefs.SettingsRepositoryKt")
        .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}

/** Starts the Pollinations stand-in once and points the client at it. */
val standInServer: PollinationsStandIn by lazy {
    PollinationsStandIn.start(0).also { System.setProperty("pollinations.url", it.url()) }
}

/**
 * Runs the real app (FpApp, MainActivity) against the Pollinations stand-in and drives it through
 * its screens, as a user would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppTest.AnyThreadToast::class])
abstract class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    val standIn: PollinationsStandIn = standInServer

    val container: AppContainer get() = (rule.activity.application as FpApp).container

    @After
    fun resetSingletons() = resetAppSingletons()

    fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 15_000) =
        rule.waitUntil(timeoutMs) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    fun waitForText(text: String) = waitFor(hasText(text, substring = true))

    /** Clicks through the node's own action, so the floating bottom bar over it doesn't take the tap. */
    fun tap(text: String) = tap(rule.onNodeWithText(text))

    fun tap(node: SemanticsNodeInteraction) {
        node.performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    fun startOnCreate() = waitForText("Generate")

    fun typePrompt(prompt: String) {
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(prompt)
    }

    /** Generates from Create and waits for its result. */
    fun generate(prompt: String): Creation {
        typePrompt(prompt)
        tap("Generate")
        waitForText("Dismiss")
        return creations().first()
    }

    fun promptText(): String =
        rule.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    /** Scrolls the screen's one scrolling list until [text] is composed. */
    fun scrollTo(text: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
    }

    fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /** Settings is reached from Create's notice for a model that needs a key. */
    fun openSettings() {
        tap("Video")
        tap("Add API key")
        waitForText("Remove Key")
    }

    /** Opens Settings, saves [key] and comes back to Create. */
    fun saveKey(key: String) {
        openSettings()
        rule.onNode(hasSetTextAction()).performTextReplacement(key)
        tap("Save Key")
        rule.waitUntil(10_000) { settings().apiKey == key.trim() }
        back()
        startOnCreate()
    }

    fun settings() = runBlocking { container.settings.settings.first() }

    fun creations(): List<Creation> = runBlocking { container.repository.creations.first() }

    /**
     * Under the compose test dispatcher a coroutine that comes back from IO resumes on the IO
     * thread, where a real Toast can't find a Looper; on a device it resumes on the main thread.
     */
    @Implements(Toast::class)
    class AnyThreadToast : ShadowToast() {
        @Implementation
        @Suppress("UNUSED_PARAMETER")
        protected fun __constructor__(context: Context, looper: Looper?) {}
    }
}
