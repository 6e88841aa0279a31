package app.consign.layout

import W1.h_2
import W1.i_2

/** Top and bottom anchored to [reference], start anchored to parent. */
internal class ConstrainStartToParentSpan(
    private val reference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(reference.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // With both top and bottom linked to reference, the element is centred within reference's
        // vertical span.
        constrainAs.bottom.linkTo(reference.bottom)
    }
}
