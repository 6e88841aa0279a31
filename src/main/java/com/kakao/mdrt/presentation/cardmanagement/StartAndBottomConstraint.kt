/*
 * Places an item directly below a reference, start-aligned with it, with a 2 dp gap.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class StartAndBottomConstraint(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // Bias 0 holds the item at the reference's start, so leftover space falls toward the
        // parent end.
        scope.linkTo(start = reference.start, end = scope.parent.end, bias = 0f)
        scope.linkTo(top = reference.bottom, bottom = scope.parent.bottom, topMargin = 2.dp)
        scope.width = Dimension.preferredWrapContent
    }
}
