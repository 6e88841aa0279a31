/*
 * Places the element just below reference with a fixed 80dp width; only the top is linked here, so
 * no horizontal anchor is set by this block.
 */
package app.temporder

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * top → reference.bottom，宽度 80dp。
 */
private class BelowGroupWidthConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(reference.bottom)
        c.width = Dimension.value(80.dp)
    }
}
