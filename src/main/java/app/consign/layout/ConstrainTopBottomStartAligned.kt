/*
 * Constrain block that vertically centres an element on the reference's row by linking top and
 * bottom to it, while taking its start edge from a separate reference's column.
 */
package app.consign.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Top and bottom anchored to [reference], start anchored to [startReference] start. */
internal class ConstrainTopBottomStartAligned(
    private val reference: ConstrainedLayoutReference,
    private val startReference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.top)
        constrainAs.start.linkTo(startReference.start)
        constrainAs.bottom.linkTo(reference.bottom)
    }
}
