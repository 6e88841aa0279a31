/*
 * Holds one shared composable lambda that draws the location icon, so every caller reuses the same
 * lambda instance.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources

internal object AfterDispatchLocationSingletons {
  /**
   * Null content description marks the image as decorative for accessibility; Inside keeps the
   * aspect ratio and only shrinks the icon to fit 40 dp, never enlarging it.
   */
  val lambda1: @Composable (() -> Unit) = { Image(
    painter = painterResource(DrawableResources.ic_24_location),
    contentDescription = null,
    modifier = Modifier.size(40.0.dp),
    contentScale = ContentScale.Inside
  ) }
}
