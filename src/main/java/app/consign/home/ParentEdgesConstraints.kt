/*
 * Pins an element to the parent's top, end and bottom, leaving start unlinked so it sits against
 * the end edge.
 */
package app.consign.home

import androidx.constraintlayout.compose.ConstrainScope

private val ParentEdgesConstraints: (ConstrainScope) -> Unit = { constrainAs ->
    constrainAs.apply {
        top.linkTo(constrainAs.parent.top)
        end.linkTo(constrainAs.parent.end)
        bottom.linkTo(constrainAs.parent.bottom)
    }
}
