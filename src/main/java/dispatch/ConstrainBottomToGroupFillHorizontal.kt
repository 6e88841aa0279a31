/*
 * Aligns a widget's bottom with the group's bottom and centres it horizontally across the parent.
 * It has no top link, so it rises from that edge.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBottomToGroupFillHorizontal(
    private val group: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(group.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
