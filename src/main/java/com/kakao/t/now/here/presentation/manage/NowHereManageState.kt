/*
 * Holds the immutable screen state for a Mavericks view model: the current user, a feed page and a
 * list of feed items, a scroll flag, the async banner load, a notification count and an error.
 */
package com.kakao.t.now.here.presentation.manage

import app.nowhere3.NowHereSupportBanner
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.nowhere.model.FeedPage
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.UserMe

/**
 * Every field has a default, so calling the constructor with no arguments gives a valid initial
 * state where nothing is loaded, the banner is Uninitialized and the count is zero.
 */
data class NowHereManageState(
    val user: UserMe? = null,
    val myFeeds: FeedPage? = null,
    val feedsList: List<NowHereFeedItem> = emptyList(),
    val initFeedScroll: Boolean = false,
    val threadBannerAsync: Async<NowHereSupportBanner> = Uninitialized,
    val notificationCounts: Int = 0,
    val commonErrorThrowable: Throwable? = null
) : MavericksState
