/*
 * Constraint block that links only the composable's top to the reference's bottom, the same single
 * link that ConstrainBelowOnly makes.
 */
package ui.poidetail.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class LinkTopToBottomConstraint(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.bottom)
    }
}
