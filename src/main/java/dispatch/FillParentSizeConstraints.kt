/*
 * Constraint block linking all four edges to the parent, with the same links as
 * FillParentConstraints; the measured size is left unchanged and the child is centered.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentSizeConstraints : (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        scope.start.linkTo(scope.parent.start)
    }
}
