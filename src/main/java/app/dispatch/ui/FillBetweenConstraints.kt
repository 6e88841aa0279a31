/*
 * Takes its vertical position from one reference and its horizontal span from another. With no
 * width set, the child is centred between horizontalRef's start and end at its own width.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// anchorRef 아래에 붙이고 좌우를 horizontalRef의 start/end에 맞추는 constrainAs 람다.
internal class FillBetweenConstraints(
    private val anchorRef: ConstrainedLayoutReference,
    private val horizontalRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorRef.bottom)
        scope.start.linkTo(horizontalRef.start)
        scope.end.linkTo(horizontalRef.end)
    }
}
