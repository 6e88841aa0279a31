/*
 * Horizontal chain block that links the chain's start and end to the parent's start and end edges.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.HorizontalChainScope

object LinkStartEndToParent : (HorizontalChainScope) -> Unit {
    override fun invoke(scope: HorizontalChainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
