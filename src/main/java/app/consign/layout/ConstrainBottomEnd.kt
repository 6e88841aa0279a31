package app.consign.layout

import W1.h_2
import W1.i_2

/** Bottom anchored to [reference] bottom, end anchored to [reference] end. */
internal class ConstrainBottomEnd(
    private val reference: i_2,
) : Function1<h_2, Unit> {
    /**
     * Aligns the bottom-end corner with reference; top and start are left free.
     */
    override fun invoke(constrainAs: h_2) {
        constrainAs.bottom.linkTo(reference.bottom)
        constrainAs.end.linkTo(reference.end)
    }
}
