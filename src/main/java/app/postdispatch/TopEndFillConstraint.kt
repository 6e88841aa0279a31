/*
 * Pins a composable to the parent's top, 12dp after the end of startRef, and stretches its width
 * to the parent's end.
 */
package app.postdispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.functions.Function1

internal class TopEndFillConstraint(private val startRef: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(startRef.end, margin = 12.dp)
            end.linkTo(parent.end)
            // Without fillToConstraints the width would wrap its content instead of filling the
            // space between startRef and the parent end.
            width = Dimension.fillToConstraints
        }
    }
}
