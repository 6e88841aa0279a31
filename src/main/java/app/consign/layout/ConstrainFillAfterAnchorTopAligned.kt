package app.consign.layout

import W1.C_2
import W1.h_2
import W1.i_2

/** Top anchored to [reference] top, start anchored to reference end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillAfterAnchorTopAligned(
    private val reference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(reference.top)
        constrainAs.start.linkTo(reference.end, S1.h_2(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Needs the start and end links above. Width spans from reference's end plus 20dp to
        // parent's end.
        constrainAs.width = C_2.fillToConstraints
    }
}
