/*
 * Lays out a widget from 16.dp past the group's end to the parent's end. Its height wraps its
 * content and is centred between the parent's top and bottom.
 */
package dispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainAfterGroupToParentEndAlt(
    private val group: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(group.end, margin = 16.dp)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the width to the space left between the group's end margin
            // and the parent's end.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
