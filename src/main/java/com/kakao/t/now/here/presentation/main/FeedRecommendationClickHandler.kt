/*
 * Handles a tap on a recommended feed item. It opens the thread for the recommendation's region
 * coordinates and code, then the feed's detail, and then logs a click event labelled by region
 * depth.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereRecommendedFeed
import com.kakao.t.library.core.model.Location

internal class FeedRecommendationClickHandler(
    private val activity: NowHereMainActivity
) : (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit {
    override fun invoke(
        feedRecommendation: NowHereFeedRecommendation,
        recommendedFeed: NowHereRecommendedFeed
    ) {
        activity.openRecommendedThread(
            location = Location(
                lat = feedRecommendation.regionLat,
                lng = feedRecommendation.regionLng
            ),
            hCode = feedRecommendation.regionCode
        )
        activity.openCommunityDetail(
            id = recommendedFeed.id
        )

        // Depths 1 to 3 each pick a region-level label. Any other depth returns before logging, so
        // both screens still open but no event is sent.
        val screenName = when (feedRecommendation.regionDepth) {
            1 -> "광역시"
            2 -> "시군구"
            3 -> "행정동"
            else -> return
        }
        activity.logEvent("${activity.screenName}_${screenName}인기글_클릭")
    }
}
