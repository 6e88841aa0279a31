package com.kakao.t.now.here.presentation.search.location

import M5.b_2
import M5.d0_2
import M5.u_2
import app.favorite2.FavoritePlaceListContainer
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResultItem

data class NowHereLocationSearchState(
    val curLocation : Location? = null,
    val favoritePlaces : b_2<FavoritePlaceListContainer> = d0_2,
    val locationConvertEvent : b_2<SearchResultItem> = d0_2

) : u_2 {

    /**
     * Returns a copy with only curLocation replaced; favoritePlaces and locationConvertEvent keep
     * their current values.
     */
    fun applyCurrentLocation(curLocation: Location) : NowHereLocationSearchState{
        return copy(curLocation = curLocation)
    }
}
