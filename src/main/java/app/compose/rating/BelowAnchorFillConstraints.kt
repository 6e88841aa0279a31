/*
 * Builds the constraint block for a full-width element placed 44.dp below an anchor, spanning from
 * the parent's start to the parent's end.
 */
package app.compose.rating

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains below [anchor] with margin 44.dp, start/end to parent, width fillToConstraints.
 */
internal class BelowAnchorFillConstraints(private val anchor: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor.bottom, margin = 44.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Width stretches between the two parent links above, so both are needed for it to
        // resolve.
        constrainAs.width = Dimension.fillToConstraints
    }
}
