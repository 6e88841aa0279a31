package app.ui.constraints

import S1.dp
import W1.ConstrainedLayoutReference
import W1.ConstraintScope

internal class SiblingEndFillBottomCopyConstraint(
    private val sibling: ConstrainedLayoutReference,
) : (ConstraintScope) -> Unit {
    /**
     * Sits 11.dp past the sibling's end; its height is not filled, so it centres vertically on the
     * sibling.
     */
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        top.linkTo(sibling.top)
        start.linkTo(sibling.end, margin = 11.dp)
        bottom.linkTo(sibling.bottom)
    }
}
