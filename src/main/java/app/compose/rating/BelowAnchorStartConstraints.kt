package app.compose.rating

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrains below [anchor] with margin 36.dp and start to parent with margin 20.dp.
 */
internal class BelowAnchorStartConstraints(private val anchor: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // 36 dp gap below the anchor.
        constrainAs.top.linkTo(anchor.bottom, margin = 36.dp)
        // With no end link, width wraps content; the left edge is inset 20 dp.
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 20.dp)
    }
}
