package com.example.fpsaviatorai

import android.app.Application

/** Application entry point that owns the app-wide [AppContainer]. */
class FpApp : Application() {
    /**
     * Set in onCreate, so reading it before the application is created throws.
     */
    lateinit var container: AppContainer
        private set

    override fun onCreate() {
        super.onCreate()
        // Passing the Application keeps the container tied to the app, not an activity.
        container = AppContainer(this)
    }
}
