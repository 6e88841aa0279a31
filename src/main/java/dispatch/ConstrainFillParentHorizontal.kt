/*
 * Singleton constraint that pins a widget to the parent's top and centres it horizontally between
 * the parent's start and end.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainFillParentHorizontal : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
