package app.consign.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Top anchored to parent, start anchored to [startReference] end (+20dp), end anchored to parent. Width fills. */
internal class ConstrainFillAfterAnchorTopParent(
    private val startReference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(startReference.end, Dp(20f))
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Width spans from startReference's end plus 20dp to parent's end. Top follows the parent,
        // not startReference.
        constrainAs.width = Dimension.fillToConstraints
    }
}
