/*
 * Anchors a composable at the parent's top edge, inset 20 dp from the parent's start edge.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartMarginConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start, margin = 20.dp)
    }
}
