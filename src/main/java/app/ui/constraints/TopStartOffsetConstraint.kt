package app.ui.constraints

import S1.dp
import W1.ConstraintScope

internal object TopStartOffsetConstraint : (ConstraintScope) -> Unit {
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        // Only top and start are anchored, so the element's size never shifts its offset corner.
        top.linkTo(parent.top, margin = 18.dp)
        start.linkTo(parent.start, margin = 35.dp)
    }
}
