/*
 * Puts a composable's top 24dp below the anchor's top edge and its end 20dp in from the parent's
 * end. The anchor sets only the vertical position.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopEndToParent(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor.top, 24.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 20.dp)
    }
}
