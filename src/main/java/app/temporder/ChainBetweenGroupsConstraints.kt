/*
 * Puts the element to the left of reference, between other's end and reference's start. Linking
 * its top and bottom to reference centres it vertically on reference.
 */
package app.temporder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * top/bottom ↔ reference，start → other.end，end → reference.start。
 */
private class ChainBetweenGroupsConstraints(
    private val reference: ConstrainedLayoutReference,
    private val other: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(reference.top)
        c.bottom.linkTo(reference.bottom)
        c.start.linkTo(other.end)
        c.end.linkTo(reference.start)
    }
}
