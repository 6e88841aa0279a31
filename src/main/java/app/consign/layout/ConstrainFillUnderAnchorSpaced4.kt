package app.consign.layout

import W1.C_2
import W1.h_2
import W1.i_2

/** Top anchored to [topReference] bottom (+4dp), start anchored to [startReference] end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillUnderAnchorSpaced4(
    private val topReference: i_2,
    private val startReference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(topReference.bottom, S1.h_2(4f))
        constrainAs.start.linkTo(startReference.end, S1.h_2(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Has the same constraints as ConstrainFillBelowAnchorSpaced4 and
        // ConstrainFillBeneathAnchorSpaced4. A change to one does not reach the others.
        constrainAs.width = C_2.fillToConstraints
    }
}
