package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Parameterized anchor-top constraint (top of this element anchored below the
// given sibling, stretched across the parent).
class ConstrainTopToAnchorStartAlt(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The anchor must belong to the same ConstraintLayout as this element.
            top.linkTo(anchor.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
