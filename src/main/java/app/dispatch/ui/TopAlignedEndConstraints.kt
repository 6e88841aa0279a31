/*
 * Aligns a child's top with the anchor's top and pins its end to the parent's end. Its start and
 * bottom stay free, so only those two edges are fixed.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// anchorRef의 top에 맞추고 부모 end에 붙이는 constrainAs 람다.
internal class TopAlignedEndConstraints(
    private val anchorRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorRef.top)
        scope.end.linkTo(scope.parent.end)
    }
}
