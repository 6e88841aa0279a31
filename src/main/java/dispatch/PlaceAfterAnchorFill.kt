/*
 * Constraint block that places the element at the parent's top, starting 12 dp after the anchor's
 * end.
 */
package dispatch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PlaceAfterAnchorFill(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
	override fun invoke(constrainAs: ConstrainScope) {
		with(constrainAs) {
			top.linkTo(parent.top)
			start.linkTo(anchor.end, margin = 12.dp)
			end.linkTo(parent.end)
			// With fillToConstraints, the width runs from the anchor's end plus 12 dp to the
			// parent's end, while the height still follows the content.
			width = Dimension.fillToConstraints
			height = Dimension.wrapContent
		}
	}
}
