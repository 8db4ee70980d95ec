package com.example.fpsaviatorai

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class GalleryViewerTest : AppTest() {
    /**
     * Opens the Gallery tab through its content description.
     */
    private fun openGallery() = tap(rule.onNodeWithContentDescription("Gallery"))

    /** Lets Room's change reach the screen before the next tap. */
    private fun settle() = repeat(3) { Thread.sleep(100); rule.waitForIdle() }

    /**
     * Reads the stored flag straight from the repository. It gives null once the row is gone.
     */
    private fun favorite(id: String) = runBlocking { container.repository.getById(id)?.isFavorite }

    @Test
    fun galleryListsNewestFirstFiltersByTypeAndOpensTheViewer() {
        startOnCreate()
        saveKey("sk-test")
        tap("Image")
        val image = generate("first light")
        tap("Dismiss")
        tap("Audio")
        generate("second voice")

        openGallery()
        waitForText("2 creations")
        val newer = rule.onNodeWithText("second voice").fetchSemanticsNode().boundsInRoot
        val older = rule.onNodeWithText("first light").fetchSemanticsNode().boundsInRoot
        // Newest first holds whether the items are laid out as a grid (further left) or a list
        // (higher up).
        assertTrue(newer.left < older.left || newer.top < older.top)

        tap("Audio")
        // The Audio filter leaves one item, and the count text switches to the singular form.
        waitForText("1 creation")
        rule.onNodeWithText("first light").assertDoesNotExist()
        tap("All")
        tap("first light")
        waitForText("Image · flux · 1:1 · seed ${image.seed}")
    }

    @Test
    fun emptyGalleryLeadsToCreate() {
        startOnCreate()
        openGallery()
        // An empty gallery shows a prompt whose button returns to Create.
        waitForText("Nothing here yet")
        tap("Start creating")
        startOnCreate()
    }

    @Test
    fun viewerTogglesFavoriteAndDeletesRowAndFile() {
        startOnCreate()
        val creation = generate("a red kite")
        tap("Open")
        waitForText("Image · flux · 1:1 · seed ${creation.seed}")
        rule.onNodeWithText("a red kite").assertExists()

        tap(rule.onNodeWithContentDescription("Favorite"))
        rule.waitUntil(5_000) { favorite(creation.id) == true }
        // Waiting here lets the second tap act on the updated row rather than one still showing
        // the old flag.
        settle()
        tap(rule.onNodeWithContentDescription("Favorite"))
        rule.waitUntil(5_000) { favorite(creation.id) == false }

        // Delete removes both the row and the file, then leaves the viewer for Create.
        tap(rule.onNodeWithContentDescription("Delete"))
        rule.waitUntil(5_000) { creations().isEmpty() }
        assertFalse(File(creation.localPath).exists())
        startOnCreate()
    }

    @Test
    fun viewerSavesToTheDeviceGalleryAndShares() {
        startOnCreate()
        val creation = generate("a paper boat")
        openGallery()
        tap("a paper boat")
        waitForText("seed ${creation.seed}")

        val resolver = shadowOf(rule.activity.contentResolver)
        // With no media provider here, the first insert is handed back as <collection>/1.
        val saved = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        tap("Save")
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Saved to gallery" }
        // The bytes written into the MediaStore entry equal the creation's file.
        assertArrayEquals(File(creation.localPath).readBytes(), saved.toByteArray())

        tap("Share")
        // Share starts a chooser that wraps an ACTION_SEND carrying the image MIME type and a
        // FileProvider content Uri under the package's ".fileprovider" authority.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content" to "com.example.fpsaviatorai.fileprovider", uri.scheme to uri.authority)

        // With the file gone, Save fails. The reset keeps the earlier "Saved to gallery" toast
        // from being matched.
        File(creation.localPath).delete()
        ShadowToast.reset()
        tap("Save")
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Couldn't save" }
    }
}
