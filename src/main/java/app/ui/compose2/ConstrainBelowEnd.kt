/*
 * Constraint block that puts the composable's bottom on another reference's top and its end on a
 * given vertical anchor.
 */
package app.ui.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ConstrainBelowEnd(
    private val below: ConstrainedLayoutReference,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        // This makes the item sit directly above the reference, not below it.
        bottom.linkTo(below.top)
        end.linkTo(endAnchor)
    }
}
