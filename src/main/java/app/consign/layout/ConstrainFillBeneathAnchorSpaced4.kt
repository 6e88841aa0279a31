package app.consign.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Top anchored to [topReference] bottom (+4dp), start anchored to [startReference] end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillBeneathAnchorSpaced4(
    private val topReference: ConstrainedLayoutReference,
    private val startReference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(topReference.bottom, Dp(4f))
        constrainAs.start.linkTo(startReference.end, Dp(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Has the same constraints as ConstrainFillBelowAnchorSpaced4 and
        // ConstrainFillUnderAnchorSpaced4. Edits must be copied to keep them matching.
        constrainAs.width = Dimension.fillToConstraints
    }
}
