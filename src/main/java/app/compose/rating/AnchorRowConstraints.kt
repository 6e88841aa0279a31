package app.compose.rating

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrains next to [anchor] (top to anchor.top, start to anchor.end with margin 4.dp, bottom to anchor.bottom).
 */
internal class AnchorRowConstraints(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor.top)
        // A 4 dp gap after the anchor's end.
        constrainAs.start.linkTo(anchor.end, margin = 4.dp)
        // Linking top and bottom to the anchor centres this item vertically on it.
        constrainAs.bottom.linkTo(anchor.bottom)
    }
}
