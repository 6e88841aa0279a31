/*
 * Lays a child out on the anchor's row. Linking both its top and bottom to the anchor centres it
 * vertically there. It stretches from the anchor's end to a limit that depends on the dispatching
 * state.
 */
package app.dispatch.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.dispatch.DispatchingComposeState
import app.dispatch.DispatchingState

// anchorRef 옆에 세로 정렬로 붙이는 constrainAs 람다.
// 배차 실패 상태이면 end를 부모 end에, 아니면 nextRef 앞 16dp에 붙인다.
internal class FailureStatusConstraints(
    private val anchorRef: ConstrainedLayoutReference,
    private val state: DispatchingComposeState,
    private val nextRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // fillToConstraints makes the width follow the start and end links, so the end chosen
        // below decides how wide the child gets.
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(anchorRef.top)
        scope.bottom.linkTo(anchorRef.bottom)
        scope.start.linkTo(anchorRef.end)
        // The state is read when the lambda runs, not when the object is built.
        if (state.dispatchingState == DispatchingState.DISPATCHING_FAILED) {
            scope.end.linkTo(scope.parent.end)
        } else {
            scope.end.linkTo(nextRef.start, Dp(16f))
        }
    }
}
