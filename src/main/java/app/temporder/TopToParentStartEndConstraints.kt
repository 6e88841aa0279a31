/*
 * Places the element at the parent's top but centres it horizontally between reference's start and
 * end, so it lines up with reference's span and not the parent's.
 */
package app.temporder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * top → parent.top，start → reference.start，end → reference.end。
 */
private class TopToParentStartEndConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(c.parent.top)
        c.start.linkTo(reference.start)
        c.end.linkTo(reference.end)
    }
}
