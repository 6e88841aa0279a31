/*
 * Gives a widget a fixed 40.dp square placed 20.dp from the parent's start. It is centred between
 * the parent's top and bottom, and nothing anchors its end.
 */
package dispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ConstrainSquare40AtStartAlt : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start, margin = 20.dp)
            bottom.linkTo(parent.bottom)
            width = Dimension.value(40.dp)
            height = Dimension.value(40.dp)
        }
    }
}
