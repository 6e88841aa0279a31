/*
 * Constrain block placing an element at the parent top, 20dp after the reference's end. Only top
 * and start are linked, so it is never stretched between anchors.
 */
package app.consign.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Start anchored to [reference] end (+20dp), top anchored to parent. */
internal class ConstrainStartAfterAnchor(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(reference.end, Dp(20f))
    }
}
