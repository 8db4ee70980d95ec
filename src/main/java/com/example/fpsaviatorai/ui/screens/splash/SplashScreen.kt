/*
 * Shows a splash screen with an animated brand badge over a pulsing violet glow, a gradient title
 * and a subtitle, then calls onFinished after a fixed pause. One boolean, flipped when the effect
 * first runs, drives both the badge's growth and the whole column's fade through state-driven
 * animations. An infinite transition pulses the glow on its own timing, independent of that flag.
 * The caller owns navigation; this composable only signals when its time is up.
 */
package com.example.fpsaviatorai.ui.screens.splash

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.fpsaviatorai.R
import com.example.fpsaviatorai.ui.theme.FpGradients
import com.example.fpsaviatorai.ui.theme.BrandViolet
import com.example.fpsaviatorai.ui.theme.TextSecondary
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // Starts false so the first frame renders at the initial values (0.72 scale, fully
    // transparent); flipping it in the effect gives both animations a new target to move toward,
    // otherwise they would simply begin at their final values.
    var started by remember { mutableStateOf(false) }
    // The badge grows from 72% to full size over 700 ms, moving quickly at first and easing into
    // place.
    val scale by animateFloatAsState(
        targetValue = if (started) 1f else 0.72f,
        animationSpec = tween(700, easing = FastOutSlowInEasing),
        label = "scale",
    )
    // Fades in over the same 700 ms with the default easing, so the scale and the fade finish
    // together.
    val alpha by animateFloatAsState(
        targetValue = if (started) 1f else 0f,
        animationSpec = tween(700),
        label = "alpha",
    )
    val glow = rememberInfiniteTransition(label = "glow")
    // The glow breathes between 0.9x and 1.25x of its 150 dp size, taking 1.6 s each way and
    // reversing until the screen leaves composition.
    val glowScale by glow.animateFloat(
        initialValue = 0.9f,
        targetValue = 1.25f,
        animationSpec = infiniteRepeatable(tween(1600, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "glowScale",
    )

    // Start the entrance animation, then leave the splash after a fixed delay.
    LaunchedEffect(Unit) {
        started = true
        // The 1700 ms covers the 700 ms entrance plus about a second of the settled logo before
        // handing off.
        delay(1700)
        // Runs inside the effect's coroutine, so if the screen leaves composition before the delay
        // ends, the coroutine is cancelled and this callback is not reached.
        onFinished()
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Alpha is read inside the layer block, so each fade frame only redraws the layer instead
        // of recomposing the column.
        Column(
            modifier = Modifier.graphicsLayer { this.alpha = alpha }.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Stacks the glow and the badge on a shared center; the glow is declared first, so it
            // draws underneath.
            Box(contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .size(150.dp)
                        .scale(glowScale)
                        .drawBehind {
                            // The radial gradient runs from 45% violet at the center to
                            // transparent at the edge, and the circle fills the box, so the halo
                            // fades out at its rim.
                            drawCircle(
                                brush = Brush.radialGradient(
                                    listOf(BrandViolet.copy(alpha = 0.45f), Color.Transparent)
                                )
                            )
                        },
                )
                // Scaling changes only drawing, not layout, so the 108 dp badge never pushes the
                // title while it grows.
                Box(
                    modifier = Modifier
                        .size(108.dp)
                        .scale(scale)
                        .clip(RoundedCornerShape(30.dp))
                        .background(FpGradients.brandHorizontal()),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_logo_glyph),
                        contentDescription = "Conjure logo",
                        modifier = Modifier.size(58.dp),
                    )
                }
            }
            Spacer(Modifier.height(28.dp))
            // The title is painted with the brand gradient as its brush rather than with a solid
            // color.
            Text(
                text = "Conjure",
                style = MaterialTheme.typography.displaySmall.copy(
                    brush = FpGradients.brandHorizontal(),
                    fontWeight = FontWeight.Bold,
                ),
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = "AI CREATIVE STUDIO",
                color = TextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
