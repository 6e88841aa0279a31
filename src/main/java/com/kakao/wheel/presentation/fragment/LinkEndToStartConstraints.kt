package com.kakao.wheel.presentation.fragment

import W1.h_2
import W1.i_2

/**
 * Places the item right before the anchor, spanning the parent's height.
 */
internal class LinkEndToStartConstraints(
    private val anchor: i_2
) : (h_2) -> Unit {
    override fun invoke(scope: h_2) {
        // Top and bottom both link to the parent, so the item centers vertically within it.
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(anchor.start)
        scope.top.linkTo(scope.parent.top)
    }
}
