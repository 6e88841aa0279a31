/*
 * On completion, posts a new feed or updates the existing one with the entered text, then tracks a
 * completion event. Nothing is sent while the main view model has no categories. A new post also
 * needs location data. The event is tracked in every case.
 */
package com.kakao.t.now.here.presentation.main.write

import com.airbnb.mvrx.withState

class WriteFeedCompleteCallback(
    private val activity: NowHereWriteFeedActivity
) : Function2<String, NowHereWriteFeedActivity.LocationData?, Unit> {
    override fun invoke(input: String, locationData: NowHereWriteFeedActivity.LocationData?) {
        withState(activity.mainViewModel) { state ->
            if (state.categories.isEmpty()) return@withState
            val postFeedState = activity.args.writtenFeed
            // An already written feed is updated, otherwise a new one is posted
            if (postFeedState == null) {
                locationData?.let { activity.postFeed(input, it) }
            } else {
                activity.updateFeed(postFeedState.id, input)
            }
        }
        activity.trackEvent("${activity.screenName}_완료")
    }
}
