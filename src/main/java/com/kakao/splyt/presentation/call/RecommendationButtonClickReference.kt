package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.presentation.call.CallScene

private class RecommendationButtonClickReference(
    private val viewModel: CallViewModel
) : (CallScene.SearchExpanded, LocationType, Place, Int) -> Unit {
    /**
     * Passes every argument through unchanged. Their order must match the view model's parameter
     * order.
     */
    override fun invoke(p0: CallScene.SearchExpanded, p1: LocationType, p2: Place, p3: Int) {
        viewModel.onRecommendationButtonClick(p0, p1, p2, p3)
    }
}
