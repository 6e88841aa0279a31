/*
 * Singleton constraint that pins a widget to the parent's top. Linking both horizontal edges to
 * the parent centres it horizontally.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopEndStart : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            start.linkTo(parent.start)
        }
    }
}
