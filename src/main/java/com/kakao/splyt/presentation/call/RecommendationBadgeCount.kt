/*
 * Returns 0x44 only when the scene is Search and its recommendation list is not empty; every other
 * case yields zero.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.State
import app.scene.MapScene

private class RecommendationBadgeCount(
    private val state: State<MapScene>
) : () -> Int {
    override fun invoke(): Int = when (val value = state.value) {
        is MapScene.Search -> if (value.recommendationList.isNotEmpty()) 0x44 else 0x0
        else -> 0x0
    }
}
