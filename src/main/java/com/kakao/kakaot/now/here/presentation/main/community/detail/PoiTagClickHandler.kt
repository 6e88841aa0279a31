/*
 * Handles a tap on a place tag. It asks the view model to check whether the tag's POI code is
 * available and logs the click. A region without a POI is neither checked nor logged.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.RegionLocation

internal class PoiTagClickHandler(private val activity: NowHereCommunityDetailActivity) : (RegionLocation) -> Unit {

    override fun invoke(region: RegionLocation) {
        region.poi?.let { poi ->
            activity.viewModel.verifyPoiCodeAvailable(poi.code)
            activity.logEvent("${activity.screenName}_장소태그_클릭")
        }
    }
}
