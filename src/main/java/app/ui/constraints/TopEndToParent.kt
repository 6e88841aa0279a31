/*
 * Pins an element to the parent's top-end corner with no margins.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope

object TopEndToParent : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // End becomes the left edge in right-to-left layouts.
        scope.end.linkTo(scope.parent.end)
    }
}
