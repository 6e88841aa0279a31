/*
 * Constraint lambda that places the constrained item directly below the captured reference by
 * linking its top to that reference's bottom.
 */
package ui.poidetail.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopToBottomConstraint(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ref.bottom)
    }
}
