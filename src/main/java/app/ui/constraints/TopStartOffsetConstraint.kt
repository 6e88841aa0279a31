/*
 * Offsets a composable from the parent's top-start corner by 18 dp down and 35 dp along the start
 * edge.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartOffsetConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top, margin = 18.dp)
        start.linkTo(parent.start, margin = 35.dp)
    }
}
