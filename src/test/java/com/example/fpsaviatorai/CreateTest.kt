package com.example.fpsaviatorai

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import java.io.File
import java.net.URI
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class CreateTest : AppTest() {
    @Test
    fun imageOnTheDefaultModelIsFetchedSavedAndShown() {
        startOnCreate()
        // The aspect chosen here is checked twice: in the stored aspectLabel and in the decoded
        // size of 1280 by 720.
        tap("16:9")
        // The slash, ampersand and question mark in the prompt must survive URL escaping for the
        // byte comparison below to match.
        val creation = generate("a red fox / in snow & fog?")

        assertEquals(1, creations().size)
        assertEquals("IMAGE" to "flux", creation.type to creation.model)
        assertEquals("16:9", creation.aspectLabel)
        val file = File(creation.localPath)
        val image = ImageIO.read(file)
        assertEquals(1280 to 720, image.width to image.height)
        // The same request sent straight to the stand-in gives the same bytes.
        val remote = URI(creation.remoteUrl)
        val direct = URL(standIn.url() + remote.rawPath + "?" + remote.rawQuery).readBytes()
        assertArrayEquals(direct, file.readBytes())
    }

    @Test
    fun keyedVideoWithoutKeyIsStoppedBeforeAnyRequest() {
        startOnCreate()
        tap("Video")
        waitForText("This model needs a Pollinations API key.")
        // The count is read after the key notice shows, so any request triggered by Generate would
        // raise it.
        val before = standIn.requestCount()
        typePrompt("clouds over a canyon")
        tap("Generate")
        waitForText("model needs a Pollinations API key. Add one in Settings")
        assertEquals(before, standIn.requestCount())
        assertTrue(creations().isEmpty())
        tap(rule.onNodeWithContentDescription("Dismiss error"))
        // Dismissing the error clears the message from the screen.
        rule.onNodeWithText("Add one in Settings", substring = true).assertDoesNotExist()
    }

    @Test
    fun withASavedKeyVideoAndSpeechEndInSavedFiles() {
        startOnCreate()
        saveKey("sk-test")
        tap("Video")
        val video = generate("waves at dusk")
        assertEquals("seedance-pro", video.model)
        val videoBytes = File(video.localPath).readBytes()
        // In an MP4 file the bytes at offset 4 are the "ftyp" box type. In a WAV file the first
        // four bytes are "RIFF".
        assertEquals("ftyp", String(videoBytes, 4, 4))
        assertTrue(video.localPath.endsWith(".mp4"))

        tap("Dismiss")
        tap("Audio")
        tap("nova")
        val speech = generate("hello there")
        // For speech, the chosen voice is stored in aspectLabel.
        assertEquals("nova", speech.aspectLabel)
        assertEquals("RIFF", String(File(speech.localPath).readBytes(), 0, 4))
        assertEquals(2, creations().size)
    }

    @Test
    fun blankPromptLeavesGenerateUnusable() {
        startOnCreate()
        typePrompt("   ")
        rule.onNodeWithText("Generate").assertIsNotEnabled()
    }

    @Test
    fun helpersFillThePromptAndTheResultOpensSavesAndDismisses() {
        startOnCreate()
        tap("Surprise me")
        val surprise = promptText()
        assertTrue(surprise.isNotBlank())
        tap(PollinationsCatalog.styles[0].name)
        // Applying a style appends ", " plus the style's modifier to whatever the prompt already
        // held.
        assertTrue(promptText().endsWith(", " + PollinationsCatalog.styles[0].promptModifier))

        val creation = generate("a lighthouse")
        tap("Save")
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Saved to gallery" }
        tap("Open")
        // Open leads to the viewer, whose detail line shows the type, model, aspect and seed.
        waitForText("Image · flux · 1:1 · seed ${creation.seed}")
        back()
        startOnCreate()
        tap("Dismiss")
        rule.onNodeWithText("Open").assertDoesNotExist()
    }
}
