package com.example.fpsaviatorai.data.remote

import java.io.IOException

/** A human readable error from the Pollinations API. */
class PollinationsException(message: String) : IOException(message)
