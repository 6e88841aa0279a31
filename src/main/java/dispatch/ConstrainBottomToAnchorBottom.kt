/*
 * Constraint block that lines up an element's bottom with the given anchor's bottom and links its
 * start and end to the parent's. With those horizontal links the element stays centered across the
 * parent unless its width is set to fill the constraints.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBottomToAnchorBottom(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            bottom.linkTo(anchor.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
