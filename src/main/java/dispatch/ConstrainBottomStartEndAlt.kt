/*
 * Constraint block that attaches an element's bottom to the parent's bottom and its start and end
 * to the parent's, centering it horizontally at its own width.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainBottomStartEndAlt : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
