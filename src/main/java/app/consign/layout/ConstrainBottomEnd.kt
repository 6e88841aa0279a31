package app.consign.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Bottom anchored to [reference] bottom, end anchored to [reference] end. */
internal class ConstrainBottomEnd(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    /**
     * Aligns the bottom-end corner with reference; top and start are left free.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(reference.bottom)
        constrainAs.end.linkTo(reference.end)
    }
}
