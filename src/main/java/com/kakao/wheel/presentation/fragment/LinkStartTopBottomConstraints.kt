package com.kakao.wheel.presentation.fragment

import W1.h_2
import W1.i_2

/**
 * Places the item right after the anchor, aligned to its top and bottom.
 */
internal class LinkStartTopBottomConstraints(
    private val anchor: i_2
) : (h_2) -> Unit {
    override fun invoke(scope: h_2) {
        scope.start.linkTo(anchor.end)
        // Linking both top and bottom to the anchor centers the item vertically against it.
        scope.top.linkTo(anchor.top)
        scope.bottom.linkTo(anchor.bottom)
    }
}
