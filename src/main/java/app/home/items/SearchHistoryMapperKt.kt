/*
 * Maps a picked search result or route point into a SearchHistoryData record stamped with the
 * current wall-clock milliseconds. Both mappers follow the same rule. A place keeps its id, uses
 * its name as title and its address as subtitle, and keeps its flag. Any address kind (road name,
 * land lot or region) uses its address text as both id and title and leaves subtitle and flag
 * null. The first mapper takes the product code from its caller, while the second reads it from
 * the route point.
 */
package app.home.items

import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import place.RoutePoint
import place.RoutePoint.LandLotAddress
import place.RoutePoint.Place
import place.RoutePoint.Region
import place.RoutePoint.RoadNameAddress

internal fun SearchResult.toSearchHistoryData(
    productCode: String,
    target: SearchTarget,
): SearchHistoryData {
    val now = System.currentTimeMillis()
    // Captured once so the later fields can cast back to SearchResult.Place when building id,
    // title and flag.
    val isPlace = this is SearchResult.Place
    // Each Addressable type maps one to one onto a history type, with no fallback branch.
    val type = when (this) {
        is SearchResult.Place -> SearchHistoryData.Type.PLACE
        is SearchResult.Address -> when (this.type) {
            Addressable.Type.ROAD_NAME -> SearchHistoryData.Type.ROAD
            Addressable.Type.LAND_LOT -> SearchHistoryData.Type.LAND
            Addressable.Type.REGION -> SearchHistoryData.Type.REGION
        }
    }

    return SearchHistoryData(
        product = productCode,
        target = target,
        selectedAt = now,
        type = type,
        id = if (isPlace) (this as SearchResult.Place).id else this.address,
        title = if (isPlace) (this as SearchResult.Place).name else this.address,
        subtitle = if (isPlace) this.address else null,
        flag = if (isPlace) (this as SearchResult.Place).flag else null,
        location = location,
    )
}

/**
 * Applies the same field rules through exhaustive when branches per subtype, and reads the
 * timestamp inside the constructor call.
 */
internal fun RoutePoint.toSearchHistoryData(searchTarget: SearchTarget): SearchHistoryData {
    return SearchHistoryData(
        product = productCode,
        target = searchTarget,
        selectedAt = System.currentTimeMillis(),
        type = when (this) {
            is Place -> SearchHistoryData.Type.PLACE
            is RoadNameAddress -> SearchHistoryData.Type.ROAD
            is LandLotAddress -> SearchHistoryData.Type.LAND
            is Region -> SearchHistoryData.Type.REGION
        },
        id = when (this) {
            is Place -> this.id
            is RoadNameAddress -> address
            is LandLotAddress -> address
            is Region -> this.address
        },
        title = when (this) {
            is Place -> this.name
            is RoadNameAddress -> address
            is LandLotAddress -> address
            is Region -> this.address
        },
        subtitle = when (this) {
            is Place -> this.address
            is RoadNameAddress -> null
            is LandLotAddress -> null
            is Region -> null
        },
        flag = when (this) {
            is Place -> this.flag
            is RoadNameAddress -> null
            is LandLotAddress -> null
            is Region -> null
        },
        location = location,
    )
}
