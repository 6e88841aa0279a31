/*
 * Constraint block that fills the vertical gap between the parent's top and the top of the held
 * reference, centered between the parent's start and end.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowTopConstraints(private val `$topRef`: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(`$topRef`.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // fillToConstraints makes the height exactly that gap; if the reference's top sits 300px
        // below the parent's top, the height is 300px.
        scope.height = Dimension.fillToConstraints
    }
}
