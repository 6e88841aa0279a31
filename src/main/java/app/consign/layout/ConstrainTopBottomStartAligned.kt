package app.consign.layout

import W1.h_2
import W1.i_2

/** Top and bottom anchored to [reference], start anchored to [startReference] start. */
internal class ConstrainTopBottomStartAligned(
    private val reference: i_2,
    private val startReference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(reference.top)
        constrainAs.start.linkTo(startReference.start)
        // The vertical span comes from reference, while start comes from a separate
        // startReference.
        constrainAs.bottom.linkTo(reference.bottom)
    }
}
