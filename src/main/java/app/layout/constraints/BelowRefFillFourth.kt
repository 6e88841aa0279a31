/*
 * Constraint block that anchors the top to the reference's bottom and ties both horizontal edges
 * to the reference's own edges.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

/**
 * 지정한 그룹의 아래에 그룹 너비를 채우도록 배치한다.
 */
internal class BelowRefFillFourth(
    private val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Without fillToConstraints the width would wrap content and only be centred between the
        // edges; with it, a 200-wide reference gives 200.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.top.linkTo(reference.bottom)
        constrainAs.start.linkTo(reference.start)
        constrainAs.end.linkTo(reference.end)
    }
}
