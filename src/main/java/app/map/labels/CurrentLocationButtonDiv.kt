/*
 * A circular card holding a 40 dp location icon that calls onClick when tapped.
 */
package app.map.labels

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme

/** The round map button that moves the camera back to the user's location. */
@Composable
fun CurrentLocationButtonDiv(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The circle shape clips the card, so the 40 dp image decides the button's size.
    Card(modifier = modifier, shape = RenbezaTheme.shapes.circle) {
        // The click handler sits on the image, not the card, so only the image's 40 dp area takes
        // taps.
        RenbezaImage(
            resId = DrawableResources.ic_24_location,
            contentDescription = null,
            modifier = Modifier.size(40.dp).clickable(onClick = onClick),
            contentScale = ContentScale.Inside,
        )
    }
}
