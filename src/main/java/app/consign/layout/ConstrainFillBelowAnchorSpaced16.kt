package app.consign.layout

import W1.C_2
import W1.h_2
import W1.i_2

/** Top anchored to [topReference] bottom (+16dp), start anchored to [startReference] end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillBelowAnchorSpaced16(
    private val topReference: i_2,
    private val startReference: i_2,
) : Function1<h_2, Unit> {
    override fun invoke(constrainAs: h_2) {
        // Only this 16dp top gap differs from the Spaced4 variants. The 20dp start gap and the
        // filled width are the same.
        constrainAs.top.linkTo(topReference.bottom, S1.h_2(16f))
        constrainAs.start.linkTo(startReference.end, S1.h_2(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.width = C_2.fillToConstraints
    }
}
