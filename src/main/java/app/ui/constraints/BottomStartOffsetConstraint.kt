/*
 * Anchors a composable to the parent's bottom-start corner, lifted 18 dp above the bottom edge
 * with no start margin.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BottomStartOffsetConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom, margin = 18.dp)
    }
}
