/*
 * Stretches a composable over the sibling's vertical span, reaching from the sibling's start edge
 * to the parent's end edge.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class FillSiblingConstraint(
    private val sibling: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(sibling.top)
        start.linkTo(sibling.start)
        end.linkTo(parent.end)
        bottom.linkTo(sibling.bottom)
        // Both axes fill the space between their linked anchors instead of wrapping content.
        height = Dimension.fillToConstraints
        width = Dimension.fillToConstraints
    }
}
