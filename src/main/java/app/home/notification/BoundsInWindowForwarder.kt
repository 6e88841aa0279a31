/*
 * Turns a window-bounds callback into a layout-coordinates callback by converting each coordinates
 * value with boundsInWindow before passing it on.
 */
package app.home.notification

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

private class BoundsInWindowForwarder(
  private val onBounds: (Rect) -> Unit
) : (LayoutCoordinates) -> Unit {
  override fun invoke(coordinates: LayoutCoordinates) {
    onBounds(coordinates.boundsInWindow())
  }
}
