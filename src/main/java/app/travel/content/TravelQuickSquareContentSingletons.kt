/*
 * Composable lambdas show TravelQuickSquareContent with SampleContent and a click handler that
 * ignores both arguments; lambda2 nests lambda1 in a Surface.
 */
package app.travel.content

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object TravelQuickSquareContentSingletons {
  internal var lambda1: @Composable () -> Unit = {
      TravelQuickSquareContent(content = SampleContent, onClickItem = { _, _ -> })
  }

  internal var lambda2: @Composable () -> Unit = {
      Surface(content = lambda1)
  }
}
