package app.ui.constraints

import S1.dp
import W1.ConstraintScope

internal object BottomStartOffsetConstraint : (ConstraintScope) -> Unit {
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        start.linkTo(parent.start)
        // The top is left free, so the element sits 18.dp above the bottom and grows upward.
        bottom.linkTo(parent.bottom, margin = 18.dp)
    }
}
