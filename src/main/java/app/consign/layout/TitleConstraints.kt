/*
 * Serves as the lambda for constrainAs to place a title 4dp below `above` and 20dp after `leftOf`,
 * with its end on the parent's end.
 */
package app.consign.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class TitleConstraints(
    private val above: ConstrainedLayoutReference,
    private val leftOf: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(above.bottom, 4.dp)
        constrainAs.start.linkTo(leftOf.end, 20.dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The width spans exactly the space between the start and end links.
        constrainAs.width = Dimension.fillToConstraints
    }
}
