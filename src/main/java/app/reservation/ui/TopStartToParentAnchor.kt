/*
 * Pins an item's top and start to the parent's top and start with zero margins. As an object, the
 * same instance is passed on every composition.
 */
package app.reservation.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartToParentAnchor : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, margin = 0.dp)
            start.linkTo(parent.start, margin = 0.dp)
        }
    }

}
