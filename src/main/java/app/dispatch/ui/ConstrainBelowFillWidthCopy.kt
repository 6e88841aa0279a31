/*
 * Supplies a ConstraintLayout constrain block that places a composable directly under the funnel
 * reference and stretches it across that reference's horizontal span.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowFillWidthCopy(
  private val funnelRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    // fillToConstraints sizes the width from the start and end links set next.
    scope.width = Dimension.fillToConstraints
    scope.top.linkTo(funnelRef.bottom)
    scope.start.linkTo(funnelRef.start)
    scope.end.linkTo(funnelRef.end)
  }
}
