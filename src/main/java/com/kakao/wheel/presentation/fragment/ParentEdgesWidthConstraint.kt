package com.kakao.wheel.presentation.fragment

import constraintlayout.ConstraintScope
import constraintlayout.Dimension
import androidx.compose.ui.unit.dp

/**
 * Same edges as ParentEdgesConstraint, but the width is fixed at 110dp instead of wrapping.
 */
internal object ParentEdgesWidthConstraint : (ConstraintScope) -> Unit {
    override fun invoke(scope: ConstraintScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.width = Dimension.value(110.dp)
    }
}
