/*
 * Builds a constrain block that keeps a composable in the app bar's vertical band and starts it at
 * the app bar's end edge. Where its end edge goes depends on the dispatching state read each time
 * the block runs.
 */
package app.dispatch.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.dispatch.DispatchingComposeState
import app.dispatch.DispatchingState

class ConstrainBetweenWithDispatchCheck(
  private val appBarRef: ConstrainedLayoutReference,
  private val showAppbarState: DispatchingComposeState,
  private val funnelRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.width = Dimension.fillToConstraints
    scope.top.linkTo(appBarRef.top)
    scope.bottom.linkTo(appBarRef.bottom)
    scope.start.linkTo(appBarRef.end)
    // When dispatching has failed, the composable reaches the parent's end. Otherwise it stops 16
    // dp before the funnel reference starts.
    if (showAppbarState.dispatchingState == DispatchingState.DISPATCHING_FAILED) {
      scope.end.linkTo(scope.parent.end)
    } else {
      scope.end.linkTo(funnelRef.start, 16.dp)
    }
  }
}
