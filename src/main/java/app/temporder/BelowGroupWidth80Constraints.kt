/*
 * Constraint block that puts the element just below reference and centres it horizontally between
 * reference's start and end at a fixed width.
 */
package app.temporder

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * top → reference.bottom，start/end → reference，宽度 80dp。
 */
private class BelowGroupWidth80Constraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(reference.bottom)
        c.start.linkTo(reference.start)
        c.end.linkTo(reference.end)
        // The fixed 80dp width is centred in reference's span because start and end are both
        // linked.
        c.width = Dimension.value(80.dp)
    }
}
