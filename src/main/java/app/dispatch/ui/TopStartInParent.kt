/*
 * Links only the top and start to the parent, with no margin, so the child sits in the top-start
 * corner at its own size.
 */
package app.dispatch.ui

import androidx.constraintlayout.compose.ConstrainScope

// 부모의 top/start에 붙이는 constrainAs 람다.
internal object TopStartInParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}
