package app.consign.layout

import W1.C_2
import W1.h_2
import W1.i_2

/** Top anchored to parent, start anchored to [startReference] end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillAfterAnchorTopParent(
    private val startReference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(startReference.end, S1.h_2(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Width spans from startReference's end plus 20dp to parent's end. Top follows the parent,
        // not startReference.
        constrainAs.width = C_2.fillToConstraints
    }
}
