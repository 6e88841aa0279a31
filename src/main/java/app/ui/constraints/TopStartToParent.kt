/*
 * Pins an element to the parent's top-start corner with no margins.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope

object TopStartToParent : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // Start becomes the right edge in right-to-left layouts.
        scope.start.linkTo(scope.parent.start)
    }
}
