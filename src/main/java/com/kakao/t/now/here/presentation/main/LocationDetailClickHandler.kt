/*
 * Opens the thread for a tapped trending region, using its detail coordinates and its id.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.TrendingRegion
import com.kakao.t.library.core.model.Location

internal class LocationDetailClickHandler(
    private val activity: NowHereMainActivity
) : (TrendingRegion) -> Unit {
    override fun invoke(trendingRegion: TrendingRegion) {
        // A region without detail is ignored entirely and no event is logged.
        val detail = trendingRegion.detail ?: return
        activity.logEvent("${activity.screenName}_인기지역_클릭")
        activity.loadRegionThread(Location(detail.lat, detail.lng), trendingRegion.id)
    }
}
