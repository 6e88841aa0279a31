/*
 * Applies the same top-start, zero-margin anchoring to the parent as `TopStartToParentAnchor`. It
 * is used for the car-type card.
 */
package app.reservation.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartToParentDefault : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, margin = 0.dp)
            start.linkTo(parent.start, margin = 0.dp)
        }
    }

}
