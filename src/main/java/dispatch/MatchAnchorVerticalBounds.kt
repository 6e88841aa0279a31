/*
 * Constraint block that keeps the element at the parent's start, between the anchor's top and
 * bottom edges, so it shares the anchor's vertical band.
 */
package dispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class MatchAnchorVerticalBounds(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
	override fun invoke(constrainAs: ConstrainScope) {
		with(constrainAs) {
			top.linkTo(anchor.top)
			start.linkTo(parent.start)
			bottom.linkTo(anchor.bottom)
		}
	}
}
