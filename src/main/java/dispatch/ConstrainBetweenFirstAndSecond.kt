/*
 * Places a widget in the vertical gap between the bottom of the group and the top of the second
 * reference. It is horizontally centred within the group's start and end edges.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBetweenFirstAndSecond(
    private val group: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(group.bottom)
            start.linkTo(group.start)
            end.linkTo(group.end)
            // With both top and bottom linked, the widget is centred in that gap.
            bottom.linkTo(second.top)
        }
    }
}
