package app.consign.layout

import W1.C_2
import W1.h_2
import W1.i_2

/** Top anchored to [topReference] bottom (+4dp), start anchored to [startReference] end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillBeneathAnchorSpaced4(
    private val topReference: i_2,
    private val startReference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(topReference.bottom, S1.h_2(4f))
        constrainAs.start.linkTo(startReference.end, S1.h_2(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Has the same constraints as ConstrainFillBelowAnchorSpaced4 and
        // ConstrainFillUnderAnchorSpaced4. Edits must be copied to keep them matching.
        constrainAs.width = C_2.fillToConstraints
    }
}
