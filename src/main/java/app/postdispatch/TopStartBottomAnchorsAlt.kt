/*
 * Constrains a composable to the parent's start, with its top at topRef's top and its bottom at
 * bottomRef's bottom. Using run on the scope has the same effect as with.
 */
package app.postdispatch

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class TopStartBottomAnchorsAlt(
    private val topRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(topRef.top)
            start.linkTo(parent.start)
            bottom.linkTo(bottomRef.bottom)
        }
    }
}
