/*
 * Holds the result screen's Mavericks state: route, departure time and user info from the args,
 * the async search and navigation-destination loads, and the chosen filter and sort. Two derived
 * lists read the loaded result on every access. Both lists stay empty until searchResultAsync
 * holds a value.
 */
package com.kakao.t.library.integrated_search.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.coupon.cards.BelveRoResultArgs
import app.home.items.DepartureTime
import app.home.items.SearchBoardItem
import home.buildSearchResultCards
import app.location.model.FromTo
import app.location.model.BelveRoLocation
import app.ride.BelveRoResult
import app.ride.BelveRoUserInfo
import app.ride.RideProduct

data class BelveRoResultState(
    val fromTo: FromTo,
    val standardTime: DepartureTime,
    val userInfo: BelveRoUserInfo?,
    val adRequestTime: Long = 0L,
    val searchResultAsync: Async<BelveRoResult> = Uninitialized,
    val destinationForNaviAsync: Async<BelveRoLocation> = Uninitialized,
    val selectedResultFilter: BelveRoViewModel.ResultFilterOption = BelveRoViewModel.ResultFilterOption.TOTAL,
    val selectedResultSortOrder: BelveRoViewModel.SortOrder = BelveRoViewModel.SortOrder.RECOMMENDED
) : MavericksState {
    /**
     * Mavericks builds the initial state from the screen's args through this constructor, so every
     * other field starts at its default.
     */
    constructor(args: BelveRoResultArgs) : this(
        fromTo = args.fromTo,
        standardTime = args.standardTime,
        userInfo = args.userInfo
    )

    /**
     * This is recomputed on each read and not cached. searchResultAsync() gives null while nothing
     * is loaded, which makes the list empty.
     */
    val searchResultCardList: List<SearchBoardItem>
        get() = searchResultAsync()?.buildSearchResultCards() ?: emptyList()

    /**
     * The result's products with the selected filter and sort order applied; empty until a
     * result is loaded.
     */
    val resultCards: List<RideProduct>
        get() = searchResultAsync()?.productResultList
            ?.filterBy(selectedResultFilter)
            ?.sortedBy(selectedResultSortOrder)
            ?: emptyList()
}
