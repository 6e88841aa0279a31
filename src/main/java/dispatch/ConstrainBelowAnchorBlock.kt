/*
 * Constraint block that aligns the element's bottom edge with the anchor's bottom and centers it
 * horizontally in the parent.
 */
package dispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowAnchorBlock(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
	override fun invoke(constrainAs: ConstrainScope) {
		with(constrainAs) {
			// A zero margin keeps the two bottom edges flush.
			bottom.linkTo(anchor.bottom, margin = 0.dp)
			start.linkTo(parent.start)
			end.linkTo(parent.end)
		}
	}
}
