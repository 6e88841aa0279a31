/*
 * Stacks a composable directly beneath the sibling; only the vertical axis is constrained here,
 * with no horizontal anchor set.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope

internal class TopToSiblingBottomConstraint(
    private val sibling: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(sibling.bottom)
    }
}
