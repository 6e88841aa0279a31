/*
 * Immutable Mavericks state for the feed search: the chosen region or POI, the query parameters,
 * fetched feed items, recent keywords, a result message, a scroll-to-top flag and the current
 * user, all empty or unset by default.
 */
package com.kakao.t.now.here.presentation.search.feed

import com.airbnb.mvrx.MavericksState
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.NowHereHCode
import app.nowhere.model.Poi2
import app.nowhere.model.UserMe
import post.model.SortOrder

data class NowHereSearchFeedState(
    val searchRegion: NowHereHCode? = null,
    val searchPoi: Poi2? = null,
    val searchParams: NowHereFeedSearchParams = NowHereFeedSearchParams(sort = SortOrder.LATEST),
    val searchedFeedList: List<NowHereFeedItem> = listOf(),
    val recentKeywords: List<String> = listOf(),
    val searchResultMessage: String? = null,
    val scrollToTop: Boolean = false,
    val user: UserMe? = null,
) : MavericksState
