/*
 * Holds the location search screen state: the current location, the loading of favorite places and
 * the outcome of turning a location into a search item; both async fields start as Uninitialized.
 */
package com.kakao.t.now.here.presentation.search.location

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.favorite2.FavoritePlaceListContainer
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResultItem

data class NowHereLocationSearchState(
    val curLocation : Location? = null,
    val favoritePlaces : Async<FavoritePlaceListContainer> = Uninitialized,
    val locationConvertEvent : Async<SearchResultItem> = Uninitialized

) : MavericksState {

    /**
     * Returns a new state through copy with only curLocation replaced, since Mavericks states are
     * immutable.
     */
    fun applyCurrentLocation(curLocation: Location) : NowHereLocationSearchState{
        return copy(curLocation = curLocation)
    }
}
