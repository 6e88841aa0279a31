/*
 * Pins a composable's top-start corner to its parent's top-start corner, leaving its bottom and
 * end unlinked so content sets its size.
 */
package app.layout.constraints

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

internal object TopStartToParent : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
