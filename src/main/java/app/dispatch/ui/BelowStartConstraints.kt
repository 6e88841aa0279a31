/*
 * Places a ConstraintLayout child 4dp below the anchor's bottom edge and flush with the parent's
 * start, leaving its end and width unset.
 */
package app.dispatch.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// anchorRef 아래 4dp, 부모 start에 붙이는 constrainAs 람다.
internal class BelowStartConstraints(
    private val anchorRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorRef.bottom, Dp(4f))
        scope.start.linkTo(scope.parent.start)
    }
}
