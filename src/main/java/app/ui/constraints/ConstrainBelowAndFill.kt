/*
 * Places a composable directly below the given anchor and stretches it across the parent, with
 * 20dp margins on each side.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBelowAndFill(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start, 20.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 20.dp)
        // fillToConstraints makes the width span between the two linked edges. For example, on a
        // 360dp-wide parent the element is 320dp wide.
        constrainAs.width = Dimension.fillToConstraints
    }
}
