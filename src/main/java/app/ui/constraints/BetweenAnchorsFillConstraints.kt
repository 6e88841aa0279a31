/*
 * Supplies a reusable constrainAs block that stretches an element across the horizontal gap
 * between two sibling references.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Top -> Parent.top, Start -> startRef.end, End -> endRef.start, Bottom -> startRef.bottom, Width -> fillToConstraints
 */
class BetweenAnchorsFillConstraints(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(startRef.end)
        scope.end.linkTo(endRef.start)
        // Top goes to the parent and bottom to startRef's bottom, so a wrap-content height is
        // centered between them: a 16dp element against a bottom at 24dp sits at 4dp.
        scope.bottom.linkTo(startRef.bottom)
        // Without this, the width would wrap its content and be centered in the gap instead of
        // spanning from startRef.end to endRef.start.
        scope.width = Dimension.fillToConstraints
    }
}
