/*
 * Anchors a composable to the parent's top-start corner. Because it is an object, every caller
 * shares one instance.
 */
package app.postdispatch

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.functions.Function1

internal object TopStartToParentConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
