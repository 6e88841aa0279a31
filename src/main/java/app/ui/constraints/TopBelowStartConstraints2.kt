/*
 * Places an element 2dp below a reference, flush with the parent's start edge.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Top -> Bottom(기준), Start -> Parent.start
 */
class TopBelowStartConstraints2(
    private val above: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        // The margin adds to the gap: if above ends at 40dp, this element's top sits at 42dp.
        scope.top.linkTo(above.bottom, margin = 2.dp)
        // Start flips to the right edge in right-to-left layouts.
        scope.start.linkTo(scope.parent.start)
    }
}
