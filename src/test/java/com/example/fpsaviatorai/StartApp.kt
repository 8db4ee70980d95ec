package com.example.fpsaviatorai

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command, `mvn -B test -Pstart`: runs the app (FpApp, MainActivity) against the
 * Pollinations stand-in, waits past the splash to Create and saves the screen as
 * target/screenshots/create.png. A launcher, not a test: the test command leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp : AppTest() {
    @Test
    fun start() {
        startOnCreate()
        println("App started; Pollinations stand-in on ${standIn.url()}")
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val out = File("target/screenshots/create.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Create screen saved to ${out.absolutePath}")
    }
}
