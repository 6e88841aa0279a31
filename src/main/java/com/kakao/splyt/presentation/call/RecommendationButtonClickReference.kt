package com.kakao.splyt.presentation.call

import app.model.Stop
import app.model.Place2
import app.scene.MapScene

internal class RecommendationButtonClickReference(
    private val viewModel: CallViewModel
) : (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit {
    /**
     * Passes every argument through unchanged. Their order must match the view model's parameter
     * order.
     */
    override fun invoke(p0: MapScene.SearchExpanded, p1: Stop, p2: Place2, p3: Int) {
        viewModel.onRecommendationButtonClick(p0, p1, p2, p3)
    }
}
