/*
 * Supplies a ConstraintLayout constraint block that pins an element to the parent's top, start and
 * bottom edges.
 */
package app.consign.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class EndAttachedConstraints(
    private val attachTo: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(constrainAs.parent.top)
            start.linkTo(constrainAs.parent.start)
            bottom.linkTo(constrainAs.parent.bottom)
            end.linkTo(attachTo.start)
            height = Dimension.wrapContent
            // fillToConstraints stretches the width from the parent's start to attachTo's start,
            // so the element shrinks instead of overlapping that sibling.
            width = Dimension.fillToConstraints
        }
    }
}
