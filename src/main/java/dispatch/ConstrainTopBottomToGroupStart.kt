/*
 * Places a widget at the parent's start and centres it vertically within the group's span from top
 * to bottom. It has no end link.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainTopBottomToGroupStart(
    private val group: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(group.top)
            start.linkTo(parent.start)
            bottom.linkTo(group.bottom)
        }
    }
}
