/*
 * Pins a composable's top and start edges to the parent's top and start edges, with no margin.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope

internal object AlignTopStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
