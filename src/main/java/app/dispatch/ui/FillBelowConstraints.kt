/*
 * Puts a child right under the anchor, with zero margins, and stretches it edge to edge across the
 * anchor's horizontal span.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// anchorRef 아래에 붙이고 anchorRef의 좌우 폭을 꽉 채우는 constrainAs 람다.
internal class FillBelowConstraints(
    private val anchorRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Without fillToConstraints, the child would keep its own width and be centred between the
        // anchor's edges instead of matching them.
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(anchorRef.bottom)
        scope.start.linkTo(anchorRef.start)
        scope.end.linkTo(anchorRef.end)
    }
}
