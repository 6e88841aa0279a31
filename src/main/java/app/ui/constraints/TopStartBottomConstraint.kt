/*
 * Attaches a composable to the parent's start edge, vertically centered between the parent's top
 * and bottom edges.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom)
    }
}
