/*
 * Supplies a ConstraintLayout constrain block that places a composable directly under the app bar
 * reference and stretches it across that reference's horizontal span.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowFillWidth(
  private val appBarRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    // fillToConstraints makes the width follow the start and end links below.
    scope.width = Dimension.fillToConstraints
    scope.top.linkTo(appBarRef.bottom)
    scope.start.linkTo(appBarRef.start)
    scope.end.linkTo(appBarRef.end)
  }
}
