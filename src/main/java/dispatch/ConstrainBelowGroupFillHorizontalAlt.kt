/*
 * Hangs a widget directly from the group's bottom edge. Linking both parent sides centres it
 * horizontally at its own width.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowGroupFillHorizontalAlt(
    private val group: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // The top anchor comes from the group, while the horizontal anchors come from the
            // parent.
            top.linkTo(group.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
