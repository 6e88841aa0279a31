/*
 * Four-argument callback that passes the expanded search scene, the Stop type, the chosen Place2
 * and its index straight to CallViewModel.onRecommendationButtonClick.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.model.Place2
import app.scene.MapScene

internal class RecommendationButtonClickReference(
    private val viewModel: CallViewModel
) : (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit {
    override fun invoke(callScene: MapScene.SearchExpanded, locationType: Stop, place: Place2, index: Int) {
        viewModel.onRecommendationButtonClick(callScene, locationType, place, index)
    }
}
