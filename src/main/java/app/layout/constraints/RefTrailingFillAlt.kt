/*
 * Constraint block that occupies the room after the reference: vertically aligned to the
 * reference's row, horizontally stretching to the parent's end.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

/**
 * 지정한 그룹의 후단(우측) 폭을 차지하도록 배치한다.
 */
internal class RefTrailingFillAlt(
    private val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Width is the distance between the reference's end and the parent's end, so a reference
        // ending at x=80 in a 320-wide parent leaves 240.
        constrainAs.width = Dimension.fillToConstraints
        // Linking both top and bottom to the reference centres the content vertically on it
        // instead of aligning only its top.
        constrainAs.top.linkTo(reference.top)
        constrainAs.bottom.linkTo(reference.bottom)
        constrainAs.start.linkTo(reference.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
