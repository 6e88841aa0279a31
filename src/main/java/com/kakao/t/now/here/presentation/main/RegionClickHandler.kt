/*
 * Opens the thread for a tapped region recommendation at its coordinates and region code, then
 * logs a click named after the region depth.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedRecommendation
import com.kakao.t.library.core.model.Location

internal class RegionClickHandler(
    private val activity: NowHereMainActivity
) : (NowHereFeedRecommendation) -> Unit {
    override fun invoke(recommendation: NowHereFeedRecommendation) {
        activity.openRecommendedThread(Location(recommendation.regionLat, recommendation.regionLng), recommendation.regionCode)
        
        // Only depths 1, 2 and 3 have a label. Any other depth skips logging, but only after the
        // thread has already opened.
        val screenName = when (recommendation.regionDepth) {
            1 -> "광역시"
            2 -> "시군구"
            3 -> "행정동"
            else -> return
        }
        activity.logEvent("${activity.screenName}_${screenName}인기글_클릭")
    }
}
