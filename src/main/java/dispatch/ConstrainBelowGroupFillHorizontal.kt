/*
 * Pins a widget's top to the bottom of a given group. It is centred horizontally between the
 * parent's start and end, with its default width.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowGroupFillHorizontal(
    private val group: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // There is no bottom link, so the widget sits directly under the group.
            top.linkTo(group.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
