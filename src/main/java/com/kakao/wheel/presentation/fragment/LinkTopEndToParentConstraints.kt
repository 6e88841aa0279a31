package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the item to the parent's top end corner.
 */
internal object LinkTopEndToParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Start and bottom stay unlinked, so only top and end place the item.
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
