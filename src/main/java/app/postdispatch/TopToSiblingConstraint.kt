/*
 * Aligns a composable's top with the anchor's top and its start with the parent's start. Its
 * bottom, end and size stay unconstrained.
 */
package app.postdispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class TopToSiblingConstraint(private val anchor: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(anchor.top)
            start.linkTo(parent.start)
        }
    }
}
