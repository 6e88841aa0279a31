/*
 * Constraint block for a Compose ConstraintLayout that puts the element's top at the anchor's
 * bottom and centers it horizontally in the parent.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainAboveAnchorBlock(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
	override fun invoke(constrainAs: ConstrainScope) {
		with(constrainAs) {
			top.linkTo(anchor.bottom)
			start.linkTo(parent.start)
			end.linkTo(parent.end)
		}
	}
}
