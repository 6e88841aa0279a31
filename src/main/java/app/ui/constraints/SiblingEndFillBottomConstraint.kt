/*
 * Places a composable 11 dp past the sibling's end edge, vertically centered on the sibling's span
 * by linking both its top and bottom.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope

internal class SiblingEndFillBottomConstraint(
    private val sibling: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(sibling.top)
        start.linkTo(sibling.end, margin = 11.dp)
        bottom.linkTo(sibling.bottom)
    }
}
