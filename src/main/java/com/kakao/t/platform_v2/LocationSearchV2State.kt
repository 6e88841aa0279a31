/*
 * Immutable Mavericks state holding an optional current location and two async results, the
 * favorite places and a converted search result item, both starting as Uninitialized.
 */
package com.kakao.t.platform_v2

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResultItem
import app.favorite2.FavoritePlaceListContainer

data class LocationSearchV2State(
    val curLocation: Location? = null,
    val favoritePlaces: Async<FavoritePlaceListContainer> = Uninitialized,
    val locationConvertEvent: Async<SearchResultItem> = Uninitialized

) : MavericksState {
    /**
     * Returns a copy in which the other fields keep their values.
     */
    fun applyCurrentLocation(curLocation: Location) = copy(curLocation = curLocation)
}
