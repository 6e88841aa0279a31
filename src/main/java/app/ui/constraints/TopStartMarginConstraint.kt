package app.ui.constraints

import S1.dp
import W1.ConstraintScope

internal object TopStartMarginConstraint : (ConstraintScope) -> Unit {
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        top.linkTo(parent.top)
        // Only the start edge is inset by 20.dp; the top stays flush with the parent.
        start.linkTo(parent.start, margin = 20.dp)
    }
}
