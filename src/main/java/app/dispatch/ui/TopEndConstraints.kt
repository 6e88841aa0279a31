/*
 * Pins a child to the parent's top-end corner with no margins. Its start and bottom are left
 * unconstrained.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope

// 부모의 top/end에 붙이는 constrainAs 람다.
internal object TopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
