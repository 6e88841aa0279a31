/*
 * Places a composable 16dp below the given reference, starting at that reference's start edge and
 * stretching to the parent's end.
 */
package app.postdispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.functions.Function1

internal class BelowStartEndFillConstraint(private val ref: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(ref.bottom, margin = 16.dp)
            start.linkTo(ref.start)
            end.linkTo(parent.end)
            // fillToConstraints makes the width span exactly the space between the start link and
            // the end link.
            width = Dimension.fillToConstraints
        }
    }
}
