/*
 * Pins a composable's top and end edges to the parent's top-end corner.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopEndToParent : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(scope.parent.top)
    scope.end.linkTo(scope.parent.end)
  }
}
