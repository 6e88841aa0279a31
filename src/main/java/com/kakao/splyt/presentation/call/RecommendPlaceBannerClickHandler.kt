/*
 * Handles a recommended-place banner tap by logging the click without location data, then
 * requesting the expanded search scene for the given Stop.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.scene.MapScene

internal class RecommendPlaceBannerClickHandler(private val viewModel: CallViewModel) : (MapScene.Search, Stop) -> Unit {
    override fun invoke(homeScene: MapScene.Search, locationType: Stop) {
        TelveLin.PlaceTiara.onRecommendPlaceBannerClick()
        viewModel.requestSearchExpandedScene(homeScene, locationType)
    }
}
