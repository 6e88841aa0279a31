package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the item right after the anchor, aligned to its top and bottom.
 */
internal class LinkStartTopBottomConstraints(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor.end)
        // Linking both top and bottom to the anchor centers the item vertically against it.
        scope.top.linkTo(anchor.top)
        scope.bottom.linkTo(anchor.bottom)
    }
}
