/*
 * Constraint block that pins an element's end, top and bottom to its parent and gives it a fixed
 * width.
 */
package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal object ParentEdgesWidthConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // Dimension.value sets the width to 110dp whatever the content measures.
        scope.width = Dimension.value(110.dp)
    }
}
