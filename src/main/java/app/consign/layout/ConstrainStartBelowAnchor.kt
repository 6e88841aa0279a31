package app.consign.layout

import W1.h_2
import W1.i_2

/** Top anchored to [topReference] bottom (+23dp), start anchored to [startReference] start. */
internal class ConstrainStartBelowAnchor(
    private val topReference: i_2,
    private val startReference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        // The 23dp gap is below topReference. Start sits flush with startReference's start, with
        // no margin.
        constrainAs.top.linkTo(topReference.bottom, S1.h_2(23f))
        constrainAs.start.linkTo(startReference.start)
    }
}
