package app.consign.layout

import W1.h_2
import W1.i_2

/** Top anchored to [reference] bottom, start anchored to [reference] start, bottom anchored to [bottomReference] top. */
internal class ConstrainTopBottomAligned(
    private val reference: i_2,
    private val bottomReference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(reference.bottom)
        constrainAs.start.linkTo(reference.start)
        // Top and bottom use different anchors, so the element sits in the gap between reference
        // and bottomReference.
        constrainAs.bottom.linkTo(bottomReference.top)
    }
}
