package app.consign.layout

import W1.h_2

/** Top anchored to parent, end anchored to parent. */
internal object ConstrainTopEnd : Function1<h_2, Unit> {
    /**
     * Singleton with no state. Only top and end are pinned, so start and bottom stay
     * unconstrained.
     */
    override fun invoke(constrainAs: h_2) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
