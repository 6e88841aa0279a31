/*
 * Constrain block that stacks an element 23dp below one reference and lines its start up with
 * another's start, so it shares that column's edge. It sets no end or bottom link.
 */
package app.consign.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Top anchored to [topReference] bottom (+23dp), start anchored to [startReference] start. */
internal class ConstrainStartBelowAnchor(
    private val topReference: ConstrainedLayoutReference,
    private val startReference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(topReference.bottom, Dp(23f))
        constrainAs.start.linkTo(startReference.start)
    }
}
