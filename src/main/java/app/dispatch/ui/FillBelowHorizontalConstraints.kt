/*
 * Positions a child directly below the anchor, with start and end linked to the anchor's edges. No
 * width is set, so the child keeps its own width and is centred between those edges.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// anchorRef 아래에 붙이고 좌우를 anchorRef의 start/end에 맞추는 constrainAs 람다.
internal class FillBelowHorizontalConstraints(
    private val anchorRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorRef.bottom)
        scope.start.linkTo(anchorRef.start)
        scope.end.linkTo(anchorRef.end)
    }
}
