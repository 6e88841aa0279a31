package app.ui.constraints

import W1.ConstrainedLayoutReference
import W1.ConstraintScope

/**
 * Stacks directly under the sibling with no gap, but end-aligns to the parent, not the sibling.
 */
internal class BelowSiblingEndAlignConstraint(
    private val sibling: ConstrainedLayoutReference,
) : (ConstraintScope) -> Unit {
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        top.linkTo(sibling.bottom)
        end.linkTo(parent.end)
    }
}
