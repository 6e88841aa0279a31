/*
 * Opens the feed search screen from the current main state and logs the click before anything
 * else.
 */
package com.kakao.t.now.here.presentation.main

import com.kakao.t.now.here.presentation.search.feed.NowHereFeedSearchActivity

internal class FeedSearchLauncher(
    private val activity: NowHereMainActivity
) : (NowHereMainState) -> Unit {
    override fun invoke(state: NowHereMainState) {
        activity.logEvent("${activity.screenName}_내용검색_클릭")
        // If no region code has loaded, nothing opens, but the click has already been logged.
        val hCode = state.hCodesByLocationAsync.invoke()
        if (hCode == null) return
        
        val context = activity
        // In POI detail mode the POI thread data is passed along. Destination mode searches by
        // region code only, and other modes open nothing.
        when (state.screenMode) {
            is ScreenMode.PoiDetailMode -> {
                val poiData = state.poiThreadData.invoke()
                context.startActivity(NowHereFeedSearchActivity.getIntent(context, hCode, poiData))
            }
            is ScreenMode.DestinationMode -> {
                context.startActivity(NowHereFeedSearchActivity.getIntent(context, hCode))
            }
            else -> {
                // Do nothing for other screen modes
            }
        }
    }
}
