/*
 * Applies the same three links as ConstrainBelowFillParent: top to the reference's bottom, and
 * start and end to the parent's edges.
 */
package ui.poidetail.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowFillWidth(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.bottom)
        // Both sides go to the parent, not to the reference, so the reference's horizontal
        // position does not affect placement.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
