/*
 * Constrain block that pins an element to the parent start and links both top and bottom to the
 * reference, centring it vertically on that reference's row.
 */
package app.consign.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Top and bottom anchored to [reference], start anchored to parent. */
internal class ConstrainStartToParentSpan(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.bottom.linkTo(reference.bottom)
    }
}
