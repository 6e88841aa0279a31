/*
 * Constraint block that stacks a composable beneath the reference, with its start and end pinned
 * to the reference's start and end.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

/**
 * 지정한 그룹의 아래에 그룹 너비를 채우도록 배치한다.
 */
internal class BelowRefFillOther(
    private val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Setting the width before the links is allowed because ConstraintLayout resolves it at
        // measure time: a reference from x=40 to x=300 gives 260.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.top.linkTo(reference.bottom)
        constrainAs.start.linkTo(reference.start)
        constrainAs.end.linkTo(reference.end)
    }
}
