/*
 * Constraint block that pins the element to the parent's start and links its top and bottom to the
 * anchor's, so it lies within the anchor's vertical span.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FillAnchorHeightStart(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
	override fun invoke(constrainAs: ConstrainScope) {
		with(constrainAs) {
			top.linkTo(anchor.top)
			start.linkTo(parent.start)
			bottom.linkTo(anchor.bottom)
		}
	}
}
