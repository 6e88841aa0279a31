package app.consign.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Top anchored to [reference] bottom, start anchored to [reference] start, bottom anchored to [bottomReference] top. */
internal class ConstrainTopBottomAligned(
    private val reference: ConstrainedLayoutReference,
    private val bottomReference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.bottom)
        constrainAs.start.linkTo(reference.start)
        // Top and bottom use different anchors, so the element sits in the gap between reference
        // and bottomReference.
        constrainAs.bottom.linkTo(bottomReference.top)
    }
}
