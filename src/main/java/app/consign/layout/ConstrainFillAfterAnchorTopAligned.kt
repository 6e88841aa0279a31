package app.consign.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Top anchored to [reference] top, start anchored to reference end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillAfterAnchorTopAligned(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.top)
        constrainAs.start.linkTo(reference.end, Dp(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Needs the start and end links above. Width spans from reference's end plus 20dp to
        // parent's end.
        constrainAs.width = Dimension.fillToConstraints
    }
}
