/*
 * Places a widget between the group's bottom and the second reference's top. Its horizontal edges
 * are bounded by the group's start and end.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBetweenFirstAndSecondFillWidth(
    private val group: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(group.bottom)
            start.linkTo(group.start)
            end.linkTo(group.end)
            bottom.linkTo(second.top)
            // fillToConstraints makes the width match the group's span exactly; without it, the
            // widget keeps its own width and is centred inside that span.
            width = Dimension.fillToConstraints
        }
    }
}
