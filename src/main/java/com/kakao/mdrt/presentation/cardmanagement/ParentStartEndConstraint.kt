/*
 * Pins a horizontal chain's start and end to the parent edges.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.constraintlayout.compose.HorizontalChainScope

private val ParentStartEndConstraint: HorizontalChainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
