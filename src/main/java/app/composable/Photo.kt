/*
 * Shows a painter as a full-width image inside Zoom, starting at scale and limited by maxScale.
 * The image writes its laid-out size into a remembered state holder that Zoom also receives, so
 * the size is known only after the first layout pass and is updated whenever it changes.
 */
package app.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import unnamed.RenbezaTheme

@Composable
fun Photo(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    scale: Float = 1f,
    maxScale: Float = 3f,
    backgroundColor: Color = RenbezaTheme.colors.white1
) {
    // Measured size of the image, shared with Zoom so it can bound panning.
    val photoSize = remember { mutableStateOf(FloatSize()) }

    Zoom(
        photoSize,
        modifier,
        scale,
        maxScale
    ) {
        // FillWidth together with fillMaxWidth stretches the image to the container's width and
        // takes its height from the painter's aspect ratio. The background colour shows through
        // transparent pixels.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.align(Alignment.Center)
                .fillMaxWidth()
                .background(backgroundColor)
                .onSizeChanged {
                    photoSize.value = it.toFloatSize()
                },
            contentScale = ContentScale.FillWidth
        )
    }
}
