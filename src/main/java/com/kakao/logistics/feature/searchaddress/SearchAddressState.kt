/*
 * Holds the Mavericks state for address search: navigation arguments seed the product code, search
 * target and convenience-store flag, while favorite places and the selected location start
 * Uninitialized.
 */
package com.kakao.logistics.feature.searchaddress

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.LocationTarget
import app.favorite2.FavoritePlaceListContainer
import logistics.searchaddress.SearchAddressStateArgs

data class SearchAddressState(
    val productCode: String = "",
    val searchTarget: SearchTarget = SearchTarget.Origin,
    val favoritePlace: Async<FavoritePlaceListContainer> = Uninitialized,
    val selectedLocation: Async<LogisticsSearchHistory> = Uninitialized,
    val fromConvStore: Boolean = false
) : MavericksState {
    /**
     * Builds the initial state from navigation args and leaves both async fields at their
     * defaults.
     */
    constructor(args: SearchAddressStateArgs) : this(
        productCode = args.productCode,
        searchTarget = args.searchTarget,
        fromConvStore = args.fromConvStore
    )

    // Origin maps to the return address when searching from a convenience store.
    val locationTarget = when (searchTarget) {
        SearchTarget.Origin -> if (fromConvStore) LocationTarget.RETURN_ADDRESS else LocationTarget.ORIGIN
        // locationTarget is computed whenever a state is created, so any other SearchTarget makes
        // construction throw IllegalArgumentException.
        SearchTarget.Destination -> LocationTarget.DESTINATION
        else -> throw IllegalArgumentException()
    }
}
