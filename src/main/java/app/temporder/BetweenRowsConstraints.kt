/*
 * Puts the element in the gap between reference's end and other's start. Linking both its top and
 * bottom to reference centres it vertically on reference.
 */
package app.temporder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * top/bottom ↔ reference，start → reference.end，end → other.start。
 */
private class BetweenRowsConstraints(
    private val reference: ConstrainedLayoutReference,
    private val other: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(reference.top)
        c.bottom.linkTo(reference.bottom)
        c.start.linkTo(reference.end)
        c.end.linkTo(other.start)
    }
}
