/*
 * Places a composable 16dp below one of two references, aligned to the second reference's start
 * and stretched to the parent's end.
 */
package app.postdispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.functions.Function1

internal class ConditionalBelowEndFillConstraint(
    private val label: String?,
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // When label is non-null the top hangs off first's bottom; when it is null, it hangs
            // off second's bottom, with the same 16dp gap.
            top.linkTo(if (label != null) first.bottom else second.bottom, margin = 16.dp)
            start.linkTo(second.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
