/*
 * Constraint block that pins an item to the parent's start, end and bottom edges.
 */
package app.ui.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        // The width stretches between the start and end links, and the height follows the content.
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
