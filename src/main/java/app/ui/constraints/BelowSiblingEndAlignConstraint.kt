/*
 * Places a composable directly below the given sibling, with its end edge pinned to the parent's
 * end edge.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope

internal class BelowSiblingEndAlignConstraint(
    private val sibling: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(sibling.bottom)
        end.linkTo(parent.end)
    }
}
