package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.presentation.call.CallScene

private class LocationInputBoxClickHandler(private val viewModel: CallViewModel) : (CallScene.Search, LocationType) -> Unit {
    override fun invoke(homeScene: CallScene.Search, locationType: LocationType) {
        // Logs the input-box tap with its location type before opening the expanded search.
        TelveLin.PlaceTiara.onLocationInputBoxClick(locationType)
        viewModel.requestSearchExpandedScene(homeScene, locationType)
    }
}
