/*
 * Composable lambdas show TravelSwipeContent with previewContent and a click handler that ignores
 * both arguments; lambda2 wraps lambda1 in a Surface.
 */
package app.travel.content

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object TravelSwipeContentSingletons {
  internal var lambda1: @Composable () -> Unit = {
      TravelSwipeContent(content = previewContent, onClickItem = { _, _ -> })
  }

  internal var lambda2: @Composable () -> Unit = {
      Surface(content = lambda1)
  }
}
