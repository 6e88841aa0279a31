/*
 * Pins the element to the parent's top and centres it horizontally between the parent's start and
 * end, leaving the bottom unlinked.
 */
package app.temporder

import androidx.constraintlayout.compose.ConstrainScope

/**
 * top/start/end → parent。
 */
private object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(c.parent.top)
        c.start.linkTo(c.parent.start)
        c.end.linkTo(c.parent.end)
    }
}
