/*
 * Places a widget after the end of a given group reference and stretches it to the parent's end.
 * It is vertically centred in the parent, because both top and bottom are linked there.
 */
package dispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainAfterGroupToParentEnd(
    private val group: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(group.end, margin = 16.dp)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // The width fills the space between the two horizontal links, so the 16.dp gap after
            // the group stays fixed.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
