/*
 * Talks to the Pollinations HTTP services: it builds GET URLs for images, video and text-based
 * audio, downloads the generated media, and posts speech requests. Every call goes through one
 * shared OkHttpClient, whose interceptor can point requests at another host. fetchBytes runs
 * fetchInternal on the IO dispatcher, and fetchInternal follows JSON replies that hold a media
 * link for up to two hops. requestAudio posts a chat-style JSON body and accepts either raw audio
 * or base64 audio inside JSON. Errors come back as Result.failure holding a PollinationsException,
 * and friendlyError turns HTTP status codes into user-facing text.
 */
package com.example.fpsaviatorai.data.remote

import android.net.Uri
import android.util.Base64
import com.example.fpsaviatorai.data.model.GenerationRequest
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class PollinationsClient {

    /**
     * Shared by fetchInternal and requestAudio. The five-minute read timeout and the six-minute
     * cap on the whole call set how long a single request may wait for its response.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.MINUTES)
        .callTimeout(6, TimeUnit.MINUTES)
        // The system property pollinations.url (say http://127.0.0.1:8080) sends every request to
        // that base instead, path and query kept; unset, the Pollinations hosts are called.
        .addInterceptor { chain ->
            val base = System.getProperty("pollinations.url")?.toHttpUrlOrNull()
            val url = chain.request().url
            chain.proceed(
                if (base == null) chain.request()
                else chain.request().newBuilder()
                    .url(url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
                    .build()
            )
        }
        .build()

    /** Builds the Pollinations URL for the request's type. */
    fun buildUrl(
        request: GenerationRequest,
        seed: Int,
        noLogo: Boolean,
        apiKey: String
    ): String {
        // Uri.encode percent-encodes spaces, slashes and other reserved characters, so "red
        // cat/dog" becomes "red%20cat%2Fdog" and stays a single path segment.
        val encodedPrompt = Uri.encode(request.prompt)
        // The key is trimmed once here, and a blank key leaves the token parameter out of every
        // branch.
        val key = apiKey.trim()
        return when (request.type) {
            GenerationType.IMAGE -> buildString {
                append("https://image.pollinations.ai/prompt/").append(encodedPrompt)
                append("?model=").append(request.model)
                append("&width=").append(request.aspect.width)
                append("&height=").append(request.aspect.height)
                append("&seed=").append(seed)
                // The nologo and enhance flags are appended only in the image branch; the video
                // URL ignores them.
                if (noLogo) append("&nologo=true")
                if (request.enhance) append("&enhance=true")
                if (key.isNotEmpty()) append("&token=").append(key)
            }
            GenerationType.VIDEO -> buildString {
                append("https://gen.pollinations.ai/video/").append(encodedPrompt)
                append("?model=").append(request.model)
                append("&width=").append(request.aspect.width)
                append("&height=").append(request.aspect.height)
                append("&seed=").append(seed)
                if (key.isNotEmpty()) append("&token=").append(key)
            }
            GenerationType.AUDIO -> buildString {
                // Text endpoint URL; audio generation itself goes through requestAudio().
                append("https://text.pollinations.ai/").append(encodedPrompt)
                append("?model=").append(PollinationsCatalog.AUDIO_MODEL)
                // With no voice chosen, the first entry of PollinationsCatalog.audioVoices is
                // used, the same fallback that requestAudio applies.
                append("&voice=").append(request.voice ?: PollinationsCatalog.audioVoices.first())
                if (key.isNotEmpty()) append("&token=").append(key)
            }
        }
    }

    /** Downloads raw bytes from a Pollinations URL, following JSON links to the real media. */
    suspend fun fetchBytes(url: String): Result<DownloadedMedia> = withContext(Dispatchers.IO) {
        // Depth starts at 0, so fetchInternal can follow at most two JSON hops from here.
        fetchInternal(url, depth = 0)
    }

    /** Generates speech via the OpenAI-compatible endpoint, requesting mp3 audio. */
    suspend fun requestAudio(request: GenerationRequest, apiKey: String): Result<DownloadedMedia> =
        withContext(Dispatchers.IO) {
            val key = apiKey.trim()
            // The key is checked before any network work, so a key made only of whitespace fails
            // at once with a settings hint.
            if (key.isEmpty()) {
                return@withContext Result.failure(
                    PollinationsException("Audio needs a Pollinations API key. Add one in Settings.")
                )
            }
            try {
                val payload = JSONObject().apply {
                    // A blank model name falls back to the catalog audio model instead of being
                    // sent empty.
                    put("model", request.model.ifBlank { PollinationsCatalog.AUDIO_MODEL })
                    put("modalities", JSONArray(listOf("text", "audio")))
                    put("audio", JSONObject().apply {
                        put("voice", request.voice ?: PollinationsCatalog.audioVoices.first())
                        put("format", "mp3")
                    })
                    put(
                        "messages",
                        JSONArray().put(
                            JSONObject().put("role", "user").put("content", request.prompt)
                        )
                    )
                }

                // Unlike the URLs from buildUrl, this request sends the key as a Bearer header
                // rather than as a token query parameter.
                val httpRequest = Request.Builder()
                    .url(AUDIO_ENDPOINT)
                    .header("Authorization", "Bearer $key")
                    .header("User-Agent", "Conjure/1.0 (Android)")
                    .post(payload.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()

                client.newCall(httpRequest).execute().use { response ->
                    val contentType = response.body?.contentType()?.toString()
                    val bytes = response.body?.bytes()
                    when {
                        // The status is checked first, so the body of an error response is never
                        // treated as audio.
                        !response.isSuccessful -> Result.failure(
                            PollinationsException(friendlyError(response.code))
                        )
                        bytes == null || bytes.isEmpty() -> Result.failure(
                            PollinationsException("Empty audio response.")
                        )
                        // Endpoint may return raw audio...
                        contentType != null && contentType.startsWith("audio") ->
                            Result.success(DownloadedMedia(bytes, contentType))
                        // ...or a JSON envelope holding base64 audio.
                        else -> {
                            val decoded = extractAudioBase64(bytes)
                            if (decoded == null) {
                                Result.failure(PollinationsException("Could not read audio from the response."))
                            } else {
                                // The MIME type is fixed to audio/mpeg because the payload asked
                                // for mp3.
                                Result.success(DownloadedMedia(decoded, "audio/mpeg"))
                            }
                        }
                    }
                }
            } catch (e: PollinationsException) {
                Result.failure(e)
            } catch (e: Exception) {
                // Network failures, timeouts and JSON errors end up here, keeping the exception's
                // message or using a generic one.
                Result.failure(PollinationsException(e.message ?: "Audio generation failed."))
            }
        }

    /**
     * It tries choices[0].message.audio.data first, then a top-level audio.data. optString gives
     * "" for missing fields, and those are skipped. Malformed JSON or invalid base64 throws, which
     * is caught here and returns null.
     */
    internal fun extractAudioBase64(bytes: ByteArray): ByteArray? = try {
        val root = JSONObject(String(bytes, Charsets.UTF_8))
        val audioData = root.optJSONArray("choices")?.optJSONObject(0)
            ?.optJSONObject("message")?.optJSONObject("audio")?.optString("data")
            ?.takeIf { it.isNotBlank() }
            ?: root.optJSONObject("audio")?.optString("data")?.takeIf { it.isNotBlank() }
        audioData?.let {
            // Strips a data-URI prefix, so "data:audio/mpeg;base64,SUQz" becomes "SUQz". A string
            // without the marker is kept whole.
            val clean = it.substringAfter("base64,", it)
            Base64.decode(clean, Base64.DEFAULT)
        }
    } catch (e: Exception) {
        null
    }

    private fun fetchInternal(url: String, depth: Int): Result<DownloadedMedia> {
        return try {
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "FPSaviatorAI/1.0 (Android)")
                .header("Accept", "*/*")
                .build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // This return exits fetchInternal from inside the inline use block, and the
                    // response is still closed.
                    return Result.failure(PollinationsException(friendlyError(response.code)))
                }
                val body = response.body
                    ?: return Result.failure(PollinationsException("Empty response from server."))
                val contentType = body.contentType()?.toString()
                val bytes = body.bytes()

                // If we got JSON instead of media, look for a media URL and fetch that.
                if (depth < 2 && contentType != null && contentType.contains("json", ignoreCase = true)) {
                    // Only JSON at depth 0 or 1 is followed. If the second hop (depth 2) also
                    // returns JSON, those bytes are returned as the media itself.
                    val mediaUrl = extractMediaUrl(bytes)
                        ?: return Result.failure(
                            PollinationsException("The server did not return any media.")
                        )
                    // Recursion happens inside the outer use block, so the first response stays
                    // open until the nested fetch finishes.
                    return fetchInternal(mediaUrl, depth + 1)
                }

                // The empty check applies only to the final, non-followed body.
                if (bytes.isEmpty()) {
                    Result.failure(PollinationsException("Received an empty file."))
                } else {
                    Result.success(DownloadedMedia(bytes, contentType))
                }
            }
        } catch (e: PollinationsException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(PollinationsException(e.message ?: "Network error. Please try again."))
        }
    }

    /** Pulls an http(s) media link out of a JSON payload if present. */
    private fun extractMediaUrl(bytes: ByteArray): String? {
        return try {
            val json = JSONObject(String(bytes, Charsets.UTF_8))
            // Keys are tried in this order, and the first top-level value starting with "http"
            // wins. Nested objects or arrays stringify to "{" or "[" and never match.
            val candidates = listOf("url", "videoUrl", "output", "video", "result", "data")
            for (key in candidates) {
                val value = json.optString(key)
                if (value.startsWith("http")) return value
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * For example, 503 falls into the 500..599 range and gets the busy message, while 404 becomes
     * "Generation failed (HTTP 404). Try again."
     */
    internal fun friendlyError(code: Int): String = when (code) {
        401, 403 -> "Authentication failed. Check your API key in Settings."
        402 -> "This model needs credits. Add a funded Pollinations API key in Settings."
        429 -> "Rate limited. Wait a few seconds (or add an API key) and try again."
        in 500..599 -> "Pollinations is busy right now. Please try again shortly."
        else -> "Generation failed (HTTP $code). Try again."
    }

    private companion object {
        /**
         * Used only by requestAudio's POST; the AUDIO branch of buildUrl builds a GET URL on the
         * same host instead.
         */
        const val AUDIO_ENDPOINT = "https://text.pollinations.ai/openai"
    }
}
