package com.kakao.wheel.presentation.fragment

import W1.h_2

/**
 * Pins the item to the parent's top end corner.
 */
internal object LinkTopEndToParentConstraints : (h_2) -> Unit {
    override fun invoke(scope: h_2) {
        // Start and bottom stay unlinked, so only top and end place the item.
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
