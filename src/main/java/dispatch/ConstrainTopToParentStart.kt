/*
 * Constraint block that pins an element's top to the parent's top and links its start and end to
 * the parent's, centering it horizontally.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopToParentStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
