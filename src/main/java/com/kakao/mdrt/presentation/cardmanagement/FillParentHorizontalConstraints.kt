/*
 * Constrains a horizontal chain so it spans from the parent's start edge to the parent's end edge.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.HorizontalChainScope

private object FillParentHorizontalConstraints : (HorizontalChainScope) -> Unit {
    override fun invoke(scope: HorizontalChainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
