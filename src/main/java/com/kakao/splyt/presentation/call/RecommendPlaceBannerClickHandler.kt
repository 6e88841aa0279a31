package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.presentation.call.CallScene

private class RecommendPlaceBannerClickHandler(private val viewModel: CallViewModel) : (CallScene.Search, LocationType) -> Unit {
    override fun invoke(homeScene: CallScene.Search, locationType: LocationType) {
        // The banner tap is logged without a location type. The location type only selects the
        // expanded search.
        TelveLin.PlaceTiara.onRecommendPlaceBannerClick()
        viewModel.requestSearchExpandedScene(homeScene, locationType)
    }
}
