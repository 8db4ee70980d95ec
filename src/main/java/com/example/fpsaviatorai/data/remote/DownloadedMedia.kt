package com.example.fpsaviatorai.data.remote

/** Media pulled back from a Pollinations generation request. */
class DownloadedMedia(
    val bytes: ByteArray,
    val contentType: String?
)
