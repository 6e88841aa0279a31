/*
 * Provides the card content for the current-location button: the 24 dp location icon drawn
 * unscaled, with no content description because the enclosing card's semantics already describe
 * it.
 */
package app.call.composable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.resources8.DrawableResources

@Suppress("ObjectPropertyName", "ClassName")
internal object CurrentLocationImageSingletons {
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_24_location),
            contentDescription = null,
            contentScale = ContentScale.None,
        )
    }
}
