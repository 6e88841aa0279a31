/*
 * Constraint block that takes its vertical position from one reference and its horizontal
 * placement from a second one.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

/**
 * 지정한 그룹의 아래에 다른 그룹의 폭을 따라 붙도록 배치한다.
 */
internal class BelowRefMatchOtherRef(
    private val above: ConstrainedLayoutReference,
    private val horizontalRef: ConstrainedLayoutReference,
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The two references are independent: top follows above.bottom while start/end follow
        // horizontalRef, so a 100-wide child between edges 0 and 300 is centred at x=100.
        constrainAs.top.linkTo(above.bottom)
        constrainAs.start.linkTo(horizontalRef.start)
        constrainAs.end.linkTo(horizontalRef.end)
    }
}
