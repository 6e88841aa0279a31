/*
 * Converts place data between the search, search-history and list-item models so that whatever the
 * user picked ends up as a LocationItem. PlaceItem.toLocationItem dispatches on the item's subtype
 * to the converter for its data. It also turns the item's PlaceSource into a Pointable.Source with
 * toSource, and toFrom maps in the other direction. Search results can also be turned into
 * search-history records.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.model.LocationItem

fun Coordinate.toLocation(): Location = Location(lat = latitude, lng = longitude)

/**
 * Address kinds map one to one, with LAND_LOT becoming JIBUN. placeId is set only for places.
 * linkId and roadCode are copied only when the guide is an ExpectedPickup and are null otherwise.
 */
fun SearchResult.toLocationItem(source: Pointable.Source): LocationItem {
    val type = when (this) {
        is SearchResult.Place -> LocationItem.Type.PLACE
        is SearchResult.Address -> when (this.type) {
            Addressable.Type.ROAD_NAME -> LocationItem.Type.ROAD
            Addressable.Type.LAND_LOT -> LocationItem.Type.JIBUN
            Addressable.Type.REGION -> LocationItem.Type.REGION
        }
    }

    return LocationItem(
        latitude = location.lat,
        longitude = location.lng,
        placeId = (this as? SearchResult.Place)?.id,
        type = type,
        name = title,
        displayName = title,
        generateFrom = null,
        source = source,
        linkId = (guide as? Guide.ExpectedPickup)?.linkId,
        roadCode = (guide as? Guide.ExpectedPickup)?.roadCode
    )
}

/**
 * Only these five subtypes convert, and any other PlaceItem throws IllegalArgumentException, so
 * callers must filter first. NamedLocationItem is the only one whose title is passed through,
 * because its data is a bare Location.
 */
fun PlaceItem.toLocationItem(): LocationItem = when (this) {
    is PlaceItem.ResultItem -> data.toLocationItem(from.toSource())
    is PlaceItem.HistoryDataItem -> data.toLocationItem(from.toSource())
    is PlaceItem.SearchResultItem2 -> data.toLocationItem(from.toSource())
    is PlaceItem.HistoryItem -> data.toLocationItem(from.toSource())
    is PlaceItem.NamedLocationItem -> data.toLocationItem(from.toSource(), title)
    else -> throw IllegalArgumentException("Unsupported location source: ${this::class.java.simpleName}")
}

/**
 * A bare coordinate has no place id or address kind, so placeId and type are null and the title
 * fills both name fields.
 */
fun Location.toLocationItem(source: Pointable.Source, title: String): LocationItem =
    LocationItem(latitude = lat, longitude = lng, placeId = null, type = null, name = title, displayName = title, source = source)

/**
 * Pointable.Source values not listed here fall back to UNKNOWN.
 */
fun Pointable.Source.toFrom(): PlaceItem.PlaceSource = when (this) {
    Pointable.Source.FAVORITE -> PlaceItem.PlaceSource.FAVORITE_PLACE
    Pointable.Source.CURRENT -> PlaceItem.PlaceSource.CURRENT_LOCATION
    Pointable.Source.HISTORY -> PlaceItem.PlaceSource.SEARCH_HISTORY
    Pointable.Source.MAP_CONFIRM -> PlaceItem.PlaceSource.MAP_CONFIRM
    Pointable.Source.SEARCH -> PlaceItem.PlaceSource.SEARCH_RESULT
    Pointable.Source.SUGGEST -> PlaceItem.PlaceSource.SEARCH_SUGGEST
    Pointable.Source.EXTERNAL -> PlaceItem.PlaceSource.EXTERNAL
    Pointable.Source.MAP_POINT -> PlaceItem.PlaceSource.MAP
    Pointable.Source.UNKNOWN -> PlaceItem.PlaceSource.UNKNOWN
    Pointable.Source.FREQUENTLY -> PlaceItem.PlaceSource.FREQUENTLY
    Pointable.Source.MAP_COMPLEX -> PlaceItem.PlaceSource.MAP_COMPLEX
    else -> PlaceItem.PlaceSource.UNKNOWN
}

/**
 * LOCATION and MAP both become MAP_POINT, so this is not an exact inverse of toFrom. For example,
 * LOCATION goes to MAP_POINT, and toFrom turns that into MAP.
 */
fun PlaceItem.PlaceSource.toSource(): Pointable.Source = when (this) {
    PlaceItem.PlaceSource.CURRENT_LOCATION -> Pointable.Source.CURRENT
    PlaceItem.PlaceSource.SEARCH_RESULT -> Pointable.Source.SEARCH
    PlaceItem.PlaceSource.SEARCH_HISTORY -> Pointable.Source.HISTORY
    PlaceItem.PlaceSource.SEARCH_SUGGEST -> Pointable.Source.SUGGEST
    PlaceItem.PlaceSource.LOCATION,
    PlaceItem.PlaceSource.MAP -> Pointable.Source.MAP_POINT
    PlaceItem.PlaceSource.MAP_CONFIRM -> Pointable.Source.MAP_CONFIRM
    PlaceItem.PlaceSource.FAVORITE_PLACE -> Pointable.Source.FAVORITE
    PlaceItem.PlaceSource.EXTERNAL -> Pointable.Source.EXTERNAL
    PlaceItem.PlaceSource.UNKNOWN -> Pointable.Source.UNKNOWN
    PlaceItem.PlaceSource.FREQUENTLY -> Pointable.Source.FREQUENTLY
    PlaceItem.PlaceSource.MAP_COMPLEX -> Pointable.Source.MAP_COMPLEX
}

/**
 * The product is fixed to "TAXI" and selectedAt is the current wall-clock time. For an address,
 * the id is its title and the stored title is its address, with subtitle and flag null. For a
 * place, the id is the place id and the address becomes the subtitle.
 */
fun SearchResult.toSearchHistoryData(where: SearchTarget): SearchHistoryData =
    SearchHistoryData(
        product = "TAXI",
        target = where,
        selectedAt = System.currentTimeMillis(),
        type = when (this) {
            is SearchResult.Place -> SearchHistoryData.Type.PLACE
            is SearchResult.Address -> when (this.type) {
                Addressable.Type.ROAD_NAME -> SearchHistoryData.Type.ROAD
                Addressable.Type.LAND_LOT -> SearchHistoryData.Type.LAND
                Addressable.Type.REGION -> SearchHistoryData.Type.REGION
            }
        },
        id = if (this is SearchResult.Place) id else title,
        title = if (this is SearchResult.Place) name else address,
        subtitle = if (this is SearchResult.Place) address else null,
        flag = if (this is SearchResult.Place) flag else null,
        location = location
    )

/**
 * placeId is kept only for PLACE records, because address records store their title in id. LAND
 * maps back to JIBUN.
 */
fun SearchHistoryData.toLocationItem(source: Pointable.Source): LocationItem =
    LocationItem(
        latitude = location.lat,
        longitude = location.lng,
        name = title,
        displayName = title,
        placeId = if (type == SearchHistoryData.Type.PLACE) id else null,
        type = when (this.type) {
            SearchHistoryData.Type.PLACE -> LocationItem.Type.PLACE
            SearchHistoryData.Type.ROAD -> LocationItem.Type.ROAD
            SearchHistoryData.Type.LAND -> LocationItem.Type.JIBUN
            SearchHistoryData.Type.REGION -> LocationItem.Type.REGION
        },
        source = source
    )

/**
 * Unmatched strings, including null, become EXTERNAL. For example, null or "suggest" gives
 * EXTERNAL, while "unknown" gives UNKNOWN.
 */
fun String?.toLocationSource(): PlaceItem.PlaceSource {
    return when (this) {
        "favorite" -> PlaceItem.PlaceSource.FAVORITE_PLACE
        "current" -> PlaceItem.PlaceSource.CURRENT_LOCATION
        "history" -> PlaceItem.PlaceSource.SEARCH_HISTORY
        "search" -> PlaceItem.PlaceSource.SEARCH_RESULT
        "map_point" -> PlaceItem.PlaceSource.MAP
        "map_complex" -> PlaceItem.PlaceSource.MAP_COMPLEX
        "unknown" -> PlaceItem.PlaceSource.UNKNOWN
        else -> PlaceItem.PlaceSource.EXTERNAL
    }
}

// Builds and returns a place for the coordinate
fun Coordinate.toLocationItem(name: String) =
    Pointable.Place("", name, "", coordinate = this)
