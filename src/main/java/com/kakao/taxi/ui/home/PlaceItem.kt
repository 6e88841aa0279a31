/*
 * Puts places from several origins (search results, search history, favorites, raw coordinates and
 * named map points) behind one sealed type that exposes a title, a subtitle and a location, so
 * callers can treat any picked place the same way. Each subclass fixes those three values once, at
 * construction, from the data it wraps. Each instance also carries a PlaceSource tag for its
 * origin, and that tag's storeToHistory flag is true for five of the twelve origins.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.t.library.core.model.TrafficRegulation
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.favorite2.FavoritePlace

/**
 * Every subclass gives `from` a default that matches its kind, but a caller can pass any
 * PlaceSource in its place.
 */
sealed class PlaceItem(
    val from: PlaceSource
) {
    /**
     * storeToHistory defaults to false, so a new entry added without an argument is not flagged.
     */
    enum class PlaceSource(val storeToHistory: Boolean = false) {
        CURRENT_LOCATION,
        SEARCH_RESULT(storeToHistory = true),
        SEARCH_HISTORY(storeToHistory = true),
        SEARCH_SUGGEST(storeToHistory = true),
        LOCATION,
        MAP(storeToHistory = true),
        MAP_CONFIRM,
        FAVORITE_PLACE,
        EXTERNAL(storeToHistory = true),
        UNKNOWN,
        FREQUENTLY,
        MAP_COMPLEX
    }

    abstract val title: String
    abstract val subtitle: String?
    abstract val location: Location

    /**
     * zoomLevel defaults to 1 and is only stored; nothing in this class reads it.
     */
    class ZoomLocationItem(
        val data: Location,
        val zoomLevel: Int = 1,
        from: PlaceSource = PlaceSource.LOCATION
    ) : PlaceItem(from) {
        /**
         * Formats the coordinates as text, so lat 37.5 and lng 127.0 give the title "37.5, 127.0".
         */
        override val title: String = "${data.lat}, ${data.lng}"
        override val subtitle: String? = null
        override val location: Location = data
    }

    class ResultItem(
        val data: SearchResult,
        from: PlaceSource = PlaceSource.SEARCH_RESULT
    ) : PlaceItem(from) {
        override val location: Location = data.location
        override val title: String = data.title
        override val subtitle: String? = data.subtitle
    }

    /**
     * The title, subtitle and location come from data, while the guide, traffic, gate, address and
     * type details come from searchData, so the two results may differ.
     */
    class SearchResultItem2(
        val data: SearchResult,
        val searchData: SearchResult,
        from: PlaceSource = PlaceSource.SEARCH_RESULT
    ) : PlaceItem(from) {
        override val location: Location = data.location
        override val title: String = data.title
        override val subtitle: String? = data.subtitle

        val guide: Guide = searchData.guide
        val trafficEvents: List<TrafficEvent> = searchData.trafficEvents
        val trafficRegulations: List<TrafficRegulation> = searchData.trafficRegulations
        val expectedPickup: Guide.ExpectedPickup? = searchData.expectedPickup
        val gate: Guide.Gate? = searchData.gate
        val largePOI: LargePoi? = searchData.largePOI
        val overseas: Boolean? = searchData.overseas
        val address: String = searchData.address
        val type: Addressable.Type = searchData.type
        val zipCode: String? = searchData.zipCode
    }

    /**
     * Display values come from the history record; searchData is held but not read here.
     */
    class HistoryItem(
        val data: SearchHistoryData,
        val searchData: SearchResult,
        from: PlaceSource = PlaceSource.SEARCH_HISTORY
    ) : PlaceItem(from) {
        override val title: String = data.title
        override val subtitle: String? = data.subtitle
        override val location: Location = data.location
    }

    /**
     * Defaults to MAP_COMPLEX, whose storeToHistory flag is false.
     */
    class NamedLocationItem(
        val data: Location,
        val name: String,
        from: PlaceSource = PlaceSource.MAP_COMPLEX
    ) : PlaceItem(from) {
        override val title: String = name
        override val subtitle: String? = null
        override val location: Location = data
    }

    /**
     * Maps the history record the same way HistoryItem does, but holds no SearchResult.
     */
    class HistoryDataItem(
        val data: SearchHistoryData,
        from: PlaceSource = PlaceSource.SEARCH_HISTORY
    ) : PlaceItem(from) {
        override val title: String = data.title
        override val subtitle: String? = data.subtitle
        override val location: Location = data.location
    }

    /**
     * The favorite's name becomes the title, and it has no subtitle.
     */
    class FavoritePlaceItem(
        val data: FavoritePlace,
        from: PlaceSource = PlaceSource.FAVORITE_PLACE
    ) : PlaceItem(from) {
        override val title: String = data.name
        override val subtitle: String? = null
        override val location: Location = data.location
    }

}
