/*
 * Constraint block that places a composable under the reference with its start and end linked to
 * the reference's edges.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

/**
 * 지정한 그룹의 아래에 그룹의 start/end에 맞춰 배치한다.
 */
internal class BelowRefMatchAlt(
    private val reference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // No width is set, so the content keeps its own width and is centred between the edges: a
        // 120-wide child under a 200-wide reference gets 40 on each side.
        constrainAs.top.linkTo(reference.bottom)
        constrainAs.start.linkTo(reference.start)
        constrainAs.end.linkTo(reference.end)
    }
}
