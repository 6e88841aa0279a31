/*
 * Constraint block that aligns a reference vertically with the given anchor by linking its top and
 * bottom to the anchor's top and bottom edges.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LinkTopBottomToAnchor(
        private val anchor: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchor.top)
        scope.bottom.linkTo(anchor.bottom)
    }
}
