/*
 * Constraint block that places the element directly under reference and centres it horizontally
 * within reference's start and end at a fixed width.
 */
package app.temporder

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * top → reference.bottom，start/end → reference，宽度 80dp。
 */
private class BelowGroupFillConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(reference.bottom)
        c.start.linkTo(reference.start)
        c.end.linkTo(reference.end)
        // With both start and end linked, the fixed 80dp width sits centred in reference's span.
        c.width = Dimension.value(80.dp)
    }
}
