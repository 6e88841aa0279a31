package app.ui.constraints

import W1.ConstraintScope

/**
 * Pins to the parent's top-end corner; end mirrors under right-to-left layout.
 */
internal object TopEndAlignConstraint : (ConstraintScope) -> Unit {
    override fun invoke(constrainAs: ConstraintScope) = with(constrainAs) {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
