/*
 * Constraint lambda that links the constrained item's top to the bottom of the reference captured
 * at construction.
 */
package ui.poidetail.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ReviewTopConstraint(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ref.bottom)
    }
}
