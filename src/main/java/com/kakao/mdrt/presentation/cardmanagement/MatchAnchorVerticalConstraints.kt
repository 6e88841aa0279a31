/*
 * Links a child's top and bottom to the reference's top and bottom. Because both edges are tied to
 * the same anchor, the child sits vertically centered on that reference.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class MatchAnchorVerticalConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.top)
            bottom.linkTo(reference.bottom)
        }
    }
}
