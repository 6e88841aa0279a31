/*
 * Places a child directly below the anchor with no gap. Because the width fills the constraints
 * between the anchor's start and end, the child takes exactly the anchor's width.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// anchorRef 아래에 붙이고 anchorRef의 좌우 폭을 꽉 채우는 constrainAs 람다.
internal class FillBelowAnchorConstraints(
    private val anchorRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(anchorRef.bottom)
        scope.start.linkTo(anchorRef.start)
        scope.end.linkTo(anchorRef.end)
    }
}
