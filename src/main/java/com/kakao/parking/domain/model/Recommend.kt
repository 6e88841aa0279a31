/*
 * Models what a parking recommendation is requested for: the current location, a destination
 * coordinate, one nearby lot or a rescanned map point, plus sort and search options with their
 * string values.
 */
package com.kakao.parking.domain.model

import com.kakao.t.library.locationsearch.model.Coordinate

sealed class Recommend {
    object CurrentLocation : Recommend()

    data class Destination(
        val destination: Coordinate,
        val destinationName: String? = null,
        val search: Search = Search.HOME,
    ) : Recommend()

    data class NearByParkingLot(
        val parkingLotId: String,
    ) : Recommend()

    data class RescanMapLocation(val destination: Coordinate) : Recommend()

    /**
     * Only CurrentLocation is not a search result; every other subtype is.
     */
    val isSearchResult get() = this !is CurrentLocation

    enum class Sort(val value: String) {
        RECOMMEND("recommend"),
        LOW_PRICE("low_price")
    }

    enum class Search(val value: String) {
        HOME("home"),
        KEYWORD("keyword")
    }
}
