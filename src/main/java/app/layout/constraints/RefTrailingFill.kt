/*
 * Constraint block that puts a composable to the trailing side of the reference, filling the space
 * up to the parent's end.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class RefTrailingFill(
    private val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The width spans from reference.end to parent.end: a 360-wide parent with the reference
        // ending at x=100 gives width 260.
        constrainAs.width = Dimension.fillToConstraints
        // With top and bottom both tied to the reference, the content keeps its height and is
        // centred vertically on the reference's row.
        constrainAs.top.linkTo(reference.top)
        constrainAs.bottom.linkTo(reference.bottom)
        constrainAs.start.linkTo(reference.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
