/*
 * Builds a constraint block tied to one layout reference. The constrained item's top is linked to
 * that reference's bottom, and its start to the parent's start, both with zero margin.
 */
package app.reservation.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope

internal class LinkTopToBottomConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(reference.bottom, margin = 0.dp)
            start.linkTo(parent.start, margin = 0.dp)
        }
    }

}
