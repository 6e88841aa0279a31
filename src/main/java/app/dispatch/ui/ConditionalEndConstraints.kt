package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 부모 top에 붙인 뒤, [fillParent]이면 부모 좌우에, 아니면 [startRef] 옆과 [endRef] 앞 사이에
 * 붙이고 너비를 제약에 맞추는 constrainAs 람다.
 */
internal class ConditionalEndConstraints(
    private val fillParent: Boolean,
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(
        scope: ConstrainScope,
    ) {
        scope.top.linkTo(scope.parent.top)
        if (fillParent) {
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
        } else {
            // Only this branch links bottom to startRef, so vertical placement differs between the
            // two modes.
            scope.start.linkTo(startRef.end)
            scope.bottom.linkTo(startRef.bottom)
            scope.end.linkTo(endRef.start)
        }
        // Width follows whichever start/end pair was linked above; without this line the child
        // keeps its own width and is centered between them.
        scope.width = Dimension.fillToConstraints
    }
}
