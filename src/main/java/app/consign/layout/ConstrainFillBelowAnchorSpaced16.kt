package app.consign.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Top anchored to [topReference] bottom (+16dp), start anchored to [startReference] end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillBelowAnchorSpaced16(
    private val topReference: ConstrainedLayoutReference,
    private val startReference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Only this 16dp top gap differs from the Spaced4 variants. The 20dp start gap and the
        // filled width are the same.
        constrainAs.top.linkTo(topReference.bottom, Dp(16f))
        constrainAs.start.linkTo(startReference.end, Dp(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.width = Dimension.fillToConstraints
    }
}
