/*
 * Pins a composable to the parent's top-end corner with no margins.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope

internal object TopEndAlignConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
