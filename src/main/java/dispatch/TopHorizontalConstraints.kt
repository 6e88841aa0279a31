/*
 * Constraint block pinning the top to the parent's top and centering between its start and end;
 * there is no bottom link.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope

internal object TopHorizontalConstraints : (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
