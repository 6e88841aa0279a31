/*
 * Holds the state of the main screen as one immutable Mavericks value: the positions of the
 * community and POI bottom sheets, asynchronous loads of region codes, region and POI details,
 * feed posts and the current location, plus plain lists for the feed, recommendations, trending
 * regions, categories and major POIs. It also carries the map padding, the signed-in user,
 * restricted-area data, URL patterns and the last error. As a MavericksState data class, each
 * change is made by copying it with new field values, so observers see whole snapshots.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.nowhere.model.CategoryItem
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.NowHereHCode
import app.nowhere.model.NowHereRegionShape
import app.nowhere.model.PoiDetail
import app.nowhere.model.PoiRegion
import app.nowhere.model.RestrictAreaOpenRequest
import app.nowhere.model.TrendingRegion
import app.nowhere.model.UserMe
import app.ui.bottomsheet.SheetValue
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.LatLng
import map2.NowHereMapPadding

/**
 * Every property has a default, so Mavericks can build the initial state with no arguments. Both
 * sheets start HalfExpanded, each Async starts Uninitialized, lists start empty, nullable fields
 * start null and selectedCategoryIndex starts at 0. Some values are unnamed pairs whose meaning
 * comes only from their use. restrictedRegions starts as (false, null), a flag paired with an
 * optional region shape. currentLocationAsync pairs a Location with a Boolean.
 */
data class NowHereMainState(
    // bottomSheets
    val communityBottomSheetState: SheetValue = SheetValue.HalfExpanded,
    val poiBottomSheetState: SheetValue = SheetValue.HalfExpanded,
    val screenMode: ScreenMode? = null,
    val hCodesByLocationAsync: Async<NowHereHCode> = Uninitialized,
    val regionThreadData: Async<HereCodeDetail> = Uninitialized,
    val poiThreadData: Async<PoiDetail> = Uninitialized,
    val poiDetailAsync: Async<PoiDetail> = Uninitialized,
    val mapPadding: NowHereMapPadding = NowHereMapPadding(),
    val adjacencyRegionList: List<Pair<String, LatLng>> = listOf(),
    val categories: List<CategoryItem> = listOf(),
    val selectedCategoryIndex: Int = 0,
    val initFeedScroll: Boolean = false,
    val feedList: List<NowHereFeedItem> = listOf(),
    val feedRecommendationList: List<NowHereFeedRecommendation> = listOf(),
    val isFeedListRefreshing: Boolean = false,
    val searchParams: NowHereFeedSearchParams? = null,
    val trendingRegionList: List<TrendingRegion> = listOf(),
    val locationInfoByMap: List<HereCodeDetail> = listOf(),
    val postFeedResult: Async<NowHereFeedItem> = Uninitialized,
    val updateFeedResult: Async<NowHereFeedItem> = Uninitialized,
    val user: UserMe? = null,
    val currentLocationAsync: Async<Pair<Location, Boolean>> = Uninitialized,
    val destinationPoi: PoiDetail? = null,
    val majorPoiList: List<PoiRegion> = listOf(),
    val restrictedRegions: Pair<Boolean, NowHereRegionShape?> = Pair(false, null),
    val restrictedArea: Async<HereCodeDetail> = Uninitialized,
    val requestOpenRestrictAreaResult: Async<RestrictAreaOpenRequest> = Uninitialized, // 요청결과
    val urlWhiteList: List<Regex> = listOf(),
    val loadFailed: Async<Unit> = Uninitialized,
    val commonErrorThrowable: Throwable? = null,
) : MavericksState {
}
