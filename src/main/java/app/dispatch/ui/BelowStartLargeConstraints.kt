/*
 * Pins a child 20dp below the anchor's bottom and to the parent's start. Only top and start are
 * linked, so its end and width stay at their defaults.
 */
package app.dispatch.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// anchorRef 아래 20dp, 부모 start에 붙이는 constrainAs 람다.
internal class BelowStartLargeConstraints(
    private val anchorRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorRef.bottom, Dp(20f))
        scope.start.linkTo(scope.parent.start)
    }
}
