package com.example.fpsaviatorai

import androidx.test.core.app.ApplicationProvider
import com.example.fpsaviatorai.data.model.GenerationRequest
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.prefs.AppSettings
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenerationRepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<FpApp>()
    private val repository get() = app.container.repository
    private val settings get() = app.container.settings
    /**
     * The files in filesDir/creations, or an empty array when the folder doesn't exist yet.
     */
    private val files get() = File(app.filesDir, "creations").listFiles().orEmpty()

    @Before
    fun standIn() {
        standInServer.url()
    }

    @After
    fun reset() = resetAppSingletons()

    @Test
    fun settingsHoldTheirDefaultsUntilSomethingIsStored() = runBlocking {
        // Before anything is written, the stored settings equal a default AppSettings().
        assertEquals(AppSettings(), settings.settings.first())
    }

    @Test
    fun keyedModelWithoutAKeyFailsWithItsMessageAndWritesNothing() = runBlocking {
        // "gptimage" needs a key and none is saved, so generation fails with this exact message.
        val result = repository.generate(GenerationRequest(GenerationType.IMAGE, "x", "gptimage"))
        assertEquals(
            "The \"gptimage\" model needs a Pollinations API key. Add one in Settings, or pick a free model.",
            result.exceptionOrNull()?.message,
        )
        assertTrue(repository.creations.first().isEmpty())
        assertTrue(files.isEmpty())
    }

    @Test
    fun failedDownloadLeavesNoRowAndNoFile() = runBlocking {
        settings.setApiKey("k")
        System.setProperty("pollinations.url", "http://127.0.0.1:9")
        try {
            assertTrue(repository.generate(GenerationRequest(GenerationType.IMAGE, "x", "flux")).isFailure)
        } finally {
            System.setProperty("pollinations.url", standInServer.url())
        }
        assertTrue(repository.creations.first().isEmpty())
        assertTrue(files.isEmpty())
    }

    @Test
    fun speechKeepsTheVoiceAndTheAudioTag() = runBlocking {
        settings.setApiKey("k")
        val speech = repository.generate(
            GenerationRequest(GenerationType.AUDIO, "hello", "openai-audio", seed = 9, voice = "onyx")
        ).getOrThrow()
        // Speech keeps the voice in aspectLabel and a "pollinations:audio:" tag plus the model in
        // remoteUrl.
        assertEquals("onyx" to "pollinations:audio:openai-audio", speech.aspectLabel to speech.remoteUrl)
        assertEquals(9, speech.seed)
        assertEquals(listOf(speech), repository.creations.first())
    }

    @Test
    fun deleteRemovesFileAndRowAndToggleFavoriteFlipsTheStoredValue() = runBlocking {
        // "turbo" generates with no key saved.
        val creation = repository.generate(GenerationRequest(GenerationType.IMAGE, "x", "turbo")).getOrThrow()
        repository.toggleFavorite(creation)
        assertTrue(repository.getById(creation.id)!!.isFavorite)
        // The second toggle is given a freshly read row, so it flips the stored true back to
        // false.
        repository.toggleFavorite(repository.getById(creation.id)!!)
        assertFalse(repository.getById(creation.id)!!.isFavorite)

        repository.delete(creation)
        assertEquals(null, repository.getById(creation.id))
        assertFalse(File(creation.localPath).exists())
    }
}
