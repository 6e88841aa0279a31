/*
 * Constraint block that places a composable under the reference, aligned to the reference's own
 * start and end instead of the parent's.
 */
package ui.poidetail.item

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowWithOffsetFill(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The top link uses a negative margin of -10.dp rather than a gap.
        constrainAs.top.linkTo(
            reference.bottom,
            margin = -10.dp
        )

        constrainAs.start.linkTo(reference.start)
        constrainAs.end.linkTo(reference.end)
    }
}
