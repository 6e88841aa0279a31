/*
 * Pins an element to the parent's top edge, inset 21dp from its start edge.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopStartOffsetToParent : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // In right-to-left layouts the 21dp inset is measured from the right edge.
        scope.start.linkTo(scope.parent.start, margin = 21.dp)
    }
}
