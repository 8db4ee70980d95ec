package com.example.fpsaviatorai

import com.example.fpsaviatorai.data.model.AspectRatio
import com.example.fpsaviatorai.data.model.GenerationRequest
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.remote.PollinationsClient
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PollinationsClientTest {
    private val client = PollinationsClient()
    private val image = GenerationRequest(GenerationType.IMAGE, "a/b? c&d", "flux", AspectRatio.WIDE)

    @After
    fun pointBackAtStandIn() {
        System.setProperty("pollinations.url", standInServer.url())
    }

    @Test
    fun buildUrlKeepsThePromptOneSegmentAndAddsOnlyTheSetOptions() {
        assertEquals(
            "https://image.pollinations.ai/prompt/a%2Fb%3F%20c%26d?model=flux&width=1280&height=720&seed=7",
            client.buildUrl(image, 7, noLogo = false, apiKey = "  "),
        )
        assertEquals(
            "https://image.pollinations.ai/prompt/a%2Fb%3F%20c%26d?model=flux&width=1280&height=720&seed=7" +
                "&nologo=true&enhance=true&token=k1",
            client.buildUrl(image.copy(enhance = true), 7, noLogo = true, apiKey = " k1 "),
        )
        assertEquals(
            "https://gen.pollinations.ai/video/x?model=veo&width=1024&height=1024&seed=3&token=k",
            client.buildUrl(GenerationRequest(GenerationType.VIDEO, "x", "veo", enhance = true), 3, true, "k"),
        )
        assertEquals(
            "https://text.pollinations.ai/hi?model=openai-audio&voice=alloy",
            client.buildUrl(GenerationRequest(GenerationType.AUDIO, "hi", "openai-audio-large"), 3, true, ""),
        )
    }

    @Test
    fun friendlyErrorNamesEachKindOfFailure() {
        val auth = "Authentication failed. Check your API key in Settings."
        assertEquals(auth, client.friendlyError(401))
        assertEquals(auth, client.friendlyError(403))
        assertEquals("This model needs credits. Add a funded Pollinations API key in Settings.", client.friendlyError(402))
        assertEquals("Rate limited. Wait a few seconds (or add an API key) and try again.", client.friendlyError(429))
        assertEquals("Pollinations is busy right now. Please try again shortly.", client.friendlyError(503))
        assertEquals("Generation failed (HTTP 418). Try again.", client.friendlyError(418))
    }

    @Test
    fun extractAudioBase64ReadsChoicesThenTopLevelAndDropsADataUriPrefix() {
        fun read(json: String) = client.extractAudioBase64(json.toByteArray())
        assertArrayEquals("hey".toByteArray(), read("""{"choices":[{"message":{"audio":{"data":"aGV5"}}}]}"""))
        assertArrayEquals(
            "hey".toByteArray(),
            read("""{"choices":[{"message":{"audio":{"data":" "}}}],"audio":{"data":"data:audio/mpeg;base64,aGV5"}}"""),
        )
        assertNull(read("""{"choices":[{"message":{"audio":{"data":""}}}]}"""))
        assertNull(read("not json"))
    }

    @Test
    fun requestAudioWithABlankKeyFailsBeforeAnyRequest() = runBlocking {
        val before = standInServer.requestCount()
        val result = client.requestAudio(GenerationRequest(GenerationType.AUDIO, "hi", "openai-audio"), " ")
        assertEquals("Audio needs a Pollinations API key. Add one in Settings.", result.exceptionOrNull()?.message)
        assertEquals(before, standInServer.requestCount())
    }

    @Test
    fun fetchBytesFollowsTheJsonLinkAndMapsTheStandInsRefusal() = runBlocking {
        standInServer.url()
        val video = GenerationRequest(GenerationType.VIDEO, "surf", "veo")
        val media = client.fetchBytes(client.buildUrl(video, 5, false, "k")).getOrThrow()
        assertEquals("video/mp4", media.contentType)
        assertEquals("ftyp", String(media.bytes, 4, 4))

        val refused = client.fetchBytes(client.buildUrl(video, 5, false, ""))
        assertEquals(client.friendlyError(401), refused.exceptionOrNull()?.message)
    }

    @Test
    fun fetchBytesFailsOnJsonWithoutALinkAndOnAnEmptyBody() = runBlocking {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val json = ex.requestURI.path.contains("nolink")
            val body = if (json) """{"status":"done"}""".toByteArray() else ByteArray(0)
            ex.responseHeaders.set("Content-Type", if (json) "application/json" else "image/jpeg")
            ex.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            System.setProperty("pollinations.url", "http://127.0.0.1:${server.address.port}")
            assertEquals(
                "The server did not return any media.",
                client.fetchBytes("https://gen.pollinations.ai/nolink").exceptionOrNull()?.message,
            )
            assertEquals(
                "Received an empty file.",
                client.fetchBytes("https://image.pollinations.ai/empty").exceptionOrNull()?.message,
            )
        } finally {
            server.stop(0)
        }
    }
}
