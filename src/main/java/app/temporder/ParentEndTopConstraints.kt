/*
 * Anchors the element to the parent's top-end corner by linking its end and top to the parent.
 */
package app.temporder

import androidx.constraintlayout.compose.ConstrainScope

/**
 * end → parent.end，top → parent.top。
 */
private object ParentEndTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.end.linkTo(c.parent.end)
        c.top.linkTo(c.parent.top)
    }
}
