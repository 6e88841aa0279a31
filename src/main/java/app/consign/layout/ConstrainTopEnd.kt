package app.consign.layout

import androidx.constraintlayout.compose.ConstrainScope

/** Top anchored to parent, end anchored to parent. */
internal object ConstrainTopEnd : Function1<ConstrainScope, Unit> {
    /**
     * Singleton with no state. Only top and end are pinned, so start and bottom stay
     * unconstrained.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
