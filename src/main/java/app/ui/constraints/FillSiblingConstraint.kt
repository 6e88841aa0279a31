package app.ui.constraints

import W1.ConstrainedLayoutReference
import W1.ConstraintScope
import W1.Dimension

internal class FillSiblingConstraint(
    private val sibling: ConstrainedLayoutReference,
) : (ConstraintScope) -> Unit {
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        top.linkTo(sibling.top)
        start.linkTo(sibling.start)
        end.linkTo(parent.end)
        bottom.linkTo(sibling.bottom)
        // Height spans the sibling's top to bottom; width spans from the sibling's start to the
        // parent's end.
        height = Dimension.fillToConstraints
        width = Dimension.fillToConstraints
    }
}
