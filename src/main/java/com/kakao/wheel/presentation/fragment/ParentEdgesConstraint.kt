package com.kakao.wheel.presentation.fragment

import constraintlayout.ConstraintScope

/**
 * Pins end, top and bottom to the parent. Start is left unconstrained.
 */
internal object ParentEdgesConstraint : (ConstraintScope) -> Unit {
    override fun invoke(scope: ConstraintScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
