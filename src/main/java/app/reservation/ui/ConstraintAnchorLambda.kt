/*
 * Constraint block for a Compose ConstraintLayout child that aligns its top with the given
 * reference's top and its start with the parent's start.
 */
package app.reservation.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstraintAnchorLambda(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
