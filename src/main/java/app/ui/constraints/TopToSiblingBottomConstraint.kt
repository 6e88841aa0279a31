package app.ui.constraints

import W1.ConstrainedLayoutReference
import W1.ConstraintScope

internal class TopToSiblingBottomConstraint(
    private val sibling: ConstrainedLayoutReference,
) : (ConstraintScope) -> Unit {
    /**
     * No horizontal link is set, so horizontal placement is not tied to the sibling.
     */
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        top.linkTo(sibling.bottom)
    }
}
