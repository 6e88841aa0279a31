package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the item right before the anchor, spanning the parent's height.
 */
internal class LinkEndToStartConstraints(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Top and bottom both link to the parent, so the item centers vertically within it.
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(anchor.start)
        scope.top.linkTo(scope.parent.top)
    }
}
