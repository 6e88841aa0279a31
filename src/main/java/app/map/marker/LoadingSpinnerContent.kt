/*
 * Shows a white loading icon that spins in a loop while a Coil subcomposed image is loading. The
 * icon is 48 dp and centred in a Box.
 */
package app.map.marker

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import core.CoreDrawables

@Composable
fun SubcomposeAsyncImageScope.Content(state: AsyncImagePainter.State.Loading) {
    val infiniteTransition = rememberInfiniteTransition(label = "loading")
    // Goes linearly from 0 to 360 degrees every 800 ms and then restarts. Because 360 and 0 are
    // the same angle, the restart shows no jump.
    val loadingRotation by infiniteTransition.animateFloat(
        initialValue = 0F,
        targetValue = 360F,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "loading",
    )
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // The rotation state is read inside the graphicsLayer block, so each new angle only
        // redraws the layer and does not recompose the Image.
        Image(
            painter = painterResource(id = CoreDrawables.ic_24_loading_white),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .graphicsLayer { rotationZ = loadingRotation },
        )
    }
}
