/*
 * Pins a child to the parent's top-start corner with zero margins. Its end, bottom and width are
 * left at their defaults.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope

// 부모의 top/start에 붙이는 constrainAs 람다.
internal object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}
