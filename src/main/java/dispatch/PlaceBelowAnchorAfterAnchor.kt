/*
 * Constraint block that sits 16 dp below one reference and 12 dp after another, reaching to the
 * parent's end.
 */
package dispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PlaceBelowAnchorAfterAnchor(private val above: ConstrainedLayoutReference, private val leftSide: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
	override fun invoke(constrainAs: ConstrainScope) {
		with(constrainAs) {
			top.linkTo(above.bottom, margin = 16.dp)
			start.linkTo(leftSide.end, margin = 12.dp)
			end.linkTo(parent.end)
			// The width comes from the start and end links, not from the content, so it stays
			// between the side reference and the parent's end.
			width = Dimension.fillToConstraints
			height = Dimension.wrapContent
		}
	}
}
