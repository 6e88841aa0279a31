/*
 * Constraint block that places a composable directly under the reference and links its start and
 * end to the parent's edges.
 */
package ui.poidetail.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowFillParent(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.bottom)
        // With both edges linked to the parent, the item is centered horizontally; its width still
        // comes from its own width dimension.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
