/*
 * Constraint block that sits a composable under the reference and makes its width fill the
 * reference's start-to-end span.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class BelowRefMatch(
    private val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // fillToConstraints turns the horizontal links into the width, so a reference from x=8 to
        // x=108 gives width 100.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.top.linkTo(reference.bottom)
        constrainAs.start.linkTo(reference.start)
        constrainAs.end.linkTo(reference.end)
    }
}
