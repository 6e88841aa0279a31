/*
 * Places an element 10dp below a reference, flush with the parent's start edge.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Top -> Bottom(기준) + margin 10dp, Start -> Parent.start
 */
class TopBelowStartConstraints10(
    private val above: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        // The margin adds to the gap: if above ends at 40dp, this element's top sits at 50dp.
        scope.top.linkTo(above.bottom, margin = 10.dp)
        // Start rather than left, so the element moves to the right edge in right-to-left layouts.
        scope.start.linkTo(scope.parent.start)
    }
}
