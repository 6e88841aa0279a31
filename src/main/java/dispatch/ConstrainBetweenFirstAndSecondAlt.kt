/*
 * Centres a widget vertically between the group's bottom and the second reference's top. It is
 * also centred horizontally across the group's span.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBetweenFirstAndSecondAlt(
    private val group: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(group.bottom)
            start.linkTo(group.start)
            end.linkTo(group.end)
            // Dropping this link would leave the widget hanging just below the group.
            bottom.linkTo(second.top)
        }
    }
}
