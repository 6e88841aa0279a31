/*
 * Draws a 48dp circular back icon for the success state; a tap runs the given back callback
 * through a wrapper that is remembered per onBack.
 */
package home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources

private class PreviewSuccessBackIcon(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        // ContentScale.Inside keeps the image at its own size unless it is larger than 48dp.
        // Clipping before clickable keeps the press indication round. Keying remember on onBack
        // reuses the wrapper until a different callback arrives.
        Image(
            painterResource(DrawableResources.ic_24_back_black),
            "back",
            Modifier
                .size(48.dp)
                .clip(CircleShape)
                .clickable(onClick = remember(onBack) { InvokePreviewBackCallback(onBack) }),
            contentScale = ContentScale.Inside,
        )
    }
}
