/*
 * Lambda that pins a composable to the parent's top and links its start and end to the parent's
 * edges.
 */
package ui.poidetail.item

import androidx.constraintlayout.compose.ConstrainScope

private val CONSTRAIN_TO_PARENT_FILL = {
    ConstrainScope: ConstrainScope ->
    ConstrainScope.top.linkTo(ConstrainScope.parent.top)
    ConstrainScope.start.linkTo(ConstrainScope.parent.start)
    ConstrainScope.end.linkTo(ConstrainScope.parent.end)
}
