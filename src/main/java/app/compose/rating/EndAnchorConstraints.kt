package app.compose.rating

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrains at end of row with [anchor] top/bottom and end to parent with margin 20.dp.
 */
internal class EndAnchorConstraints(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Top and bottom links centre this item on the anchor's row.
        constrainAs.top.linkTo(anchor.top)
        constrainAs.bottom.linkTo(anchor.bottom)
        // Aligned to the parent's end, inset 20 dp.
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 20.dp)
    }
}
