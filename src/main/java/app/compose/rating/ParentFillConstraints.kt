/*
 * Pins an element 8.dp below the parent's top and stretches it across the parent's full width.
 */
package app.compose.rating

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains to parent top (margin 8.dp), start/end; width fillToConstraints.
 */
internal object ParentFillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 8.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // fillToConstraints takes the width from the start and end links above.
        constrainAs.width = Dimension.fillToConstraints
    }
}
