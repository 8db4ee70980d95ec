/*
 * Hosts the Compose UI by setting FpAppRoot as content inside the app theme.
 */
package com.example.fpsaviatorai

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.example.fpsaviatorai.ui.navigation.FpAppRoot
import com.example.fpsaviatorai.ui.theme.FPSaviatorAiTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so the content is drawn edge to edge from its first frame.
        enableEdgeToEdge()
        setContent {
            FPSaviatorAiTheme {
                FpAppRoot()
            }
        }
    }
}
