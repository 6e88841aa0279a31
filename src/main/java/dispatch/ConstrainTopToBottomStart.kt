/*
 * Constraint block that places an element's top directly under the given anchor's bottom and links
 * its start and end to the parent's. With those horizontal links the element stays centered across
 * the parent unless its width is set to fill the constraints.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopToBottomStart(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
