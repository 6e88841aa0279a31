/*
 * Constraint block pinning the top to the parent's top and centering horizontally; the width keeps
 * its measured value.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStretchConstraints : (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
