package app.ui.constraints

import W1.ConstraintScope

internal object TopStartBottomConstraint : (ConstraintScope) -> Unit {
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        // With both top and bottom linked and no fill height, the element centres vertically in
        // the parent.
        bottom.linkTo(parent.bottom)
    }
}
