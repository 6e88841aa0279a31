package app.consign.layout

import W1.h_2
import W1.i_2

/** Start anchored to [reference] end (+20dp), top anchored to parent. */
internal class ConstrainStartAfterAnchor(
    private val reference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        // The 20dp gap follows reference's end, and no end or bottom link is set here.
        constrainAs.start.linkTo(reference.end, S1.h_2(20f))
    }
}
