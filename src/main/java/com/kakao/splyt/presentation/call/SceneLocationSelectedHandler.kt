package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.presentation.call.CallScene

private class SceneLocationSelectedHandler(private val viewModel: CallViewModel) : (CallScene, LocationType) -> Unit {
    override fun invoke(homeScene: CallScene, locationType: LocationType) {
        // The place-change event is logged only for Catalog. The expanded search is requested for
        // every scene.
        if (homeScene is CallScene.Catalog) {
            TelveLin.PlaceTiara.onPlaceChangeFromCatalog(locationType)
        }
        viewModel.requestSearchExpandedScene(homeScene, locationType)
    }
}
