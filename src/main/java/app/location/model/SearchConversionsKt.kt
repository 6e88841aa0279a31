/*
 * Converts search results, search history entries, place suggestions and favorites into
 * BelveRoLocation, and back into history data. Only the history direction goes both ways, and a
 * non-null subtitle marks a place there.
 */
package app.location.model

import app.favorite2.FavoritePlace
import app.favorite2.getPoiName
import app.favorite2.getRealAddress
import app.ride.BelveRoPlaceSuggest
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData

/**
 * Only a Place result carries a poiId and name, and an Address result keeps just its address.
 */
fun SearchResult.toBelveRoLocation(isCurrentLocation: Boolean = false): BelveRoLocation {
    return BelveRoLocation(
        poiId = if (this is SearchResult.Place) this.id else null,
        lat = location.lat,
        lng = location.lng,
        name = when (this) {
            is SearchResult.Place -> name
            is SearchResult.Address -> null
        },
        address = address,
        isCurrentLocation = isCurrentLocation
    )
}

/**
 * A Waypoint target is saved as Destination, the entry is PLACE only when poiId exists, and the id
 * falls back from poiId to address.
 */
fun BelveRoLocation.toSearchHistoryData(
    product: String,
    searchTarget: SearchTarget
): SearchHistoryData = SearchHistoryData(
    product = product,
    target = if (searchTarget is SearchTarget.Waypoint) SearchTarget.Destination else searchTarget,
    selectedAt = System.currentTimeMillis(),
    type = if (poiId == null) SearchHistoryData.Type.ROAD else SearchHistoryData.Type.PLACE,
    id = poiId ?: address ?: "",
    title = title,
    subtitle = subTitle,
    location = Location(lat, lng)
)

/**
 * With title T and subtitle S, the entry becomes a place named T at address S with poiId from id.
 * With no subtitle, T becomes the address and no poiId is set.
 */
fun SearchHistoryData.toBelveRoLocation(
    isCurrentLocation: Boolean = false,
    generatedFrom: BelveRoLocation.LocationSource? = null,
): BelveRoLocation = BelveRoLocation(
    poiId = if (subtitle != null) id else null,
    name = if (subtitle != null) title else null,
    address = subtitle ?: title,
    lat = location.lat,
    lng = location.lng,
    generatedFrom = generatedFrom,
    isCurrentLocation = isCurrentLocation
)

/**
 * Keeps only coordinates and name, so the result has no poiId or address.
 */
fun BelveRoPlaceSuggest.toBelveRoLocation(): BelveRoLocation =
    BelveRoLocation(
        lat = lat.toDouble(),
        lng = lng.toDouble(),
        name = name
    )

fun FavoritePlace.toBelveRoLocation(): BelveRoLocation =
    BelveRoLocation(
        poiId = poiId,
        lat = location.lat,
        lng = location.lng,
        name = getPoiName(),
        address = getRealAddress()
    )
