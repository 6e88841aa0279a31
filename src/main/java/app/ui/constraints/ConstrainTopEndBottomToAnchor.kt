/*
 * Places a composable just before the anchor's start edge, with its top at the parent's top and
 * its bottom at the anchor's bottom. If the composable is shorter than that span, it sits centered
 * between the two edges.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopEndBottomToAnchor(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(anchor.start)
        constrainAs.bottom.linkTo(anchor.bottom)
    }
}
