/*
 * Maps location-search results into RoutePoint history entries. A Pointable, a SearchResult or a
 * PlaceGate becomes a Place, RoadNameAddress, LandLotAddress or Region point. Every conversion
 * attaches a RoutePoint.MetaData built from a product code and a target string, which are either
 * passed in directly or read from a SearchRequest.
 */
package place

import app.favorite2.PlaceType
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable

/**
 * Builds a Location from the coordinate's latitude and longitude only.
 */
fun Coordinate.toLocation() = Location(latitude, longitude)

/**
 * Each supported Pointable variant converts its coordinate with toLocation. A DirectInput has no
 * mapping and makes error throw an IllegalStateException, so callers must not pass one.
 */
fun Pointable.toSearchHistory(productCode: String, target: String): RoutePoint = when (this) {
    is Pointable.Place -> RoutePoint.Place(id,
            name,
            address,
            flag,
            coordinate.toLocation(),
            metaData = RoutePoint.MetaData(productCode, target))
    is Pointable.DirectInput -> error("NOT SUPPORTED")
    is Pointable.LandLotAddress -> RoutePoint.LandLotAddress(address,
            coordinate.toLocation(),
            metaData = RoutePoint.MetaData(productCode, target))
    is Pointable.Region -> RoutePoint.Region(name,
            coordinate.toLocation(),
            metaData = RoutePoint.MetaData(productCode, target))
    is Pointable.RoadNameAddress -> RoutePoint.RoadNameAddress(address,
            coordinate.toLocation(),
            metaData = RoutePoint.MetaData(productCode, target))
}

/**
 * A Place from this overload stores its flag, or an empty flag when it has none.
 */
fun SearchResult.toSearchHistory(productCode: String, target: String,
                                 favoritePlace: PlaceType? = null): RoutePoint = when (this) {
    is SearchResult.Place -> RoutePoint.Place(
            id = id,
            name = name,
            address = address,
            flag = flag.orEmpty(),
            location = location,
            favoritePlacePreset = favoritePlace,
            metaData = RoutePoint.MetaData(productCode, target)
    )
    is SearchResult.Address -> when (type) {
        // The favorite preset goes in the third positional slot, so a road-name, land-lot or
        // region result keeps the preset just as a Place does.
        Addressable.Type.ROAD_NAME -> RoutePoint.RoadNameAddress(
                address,
                location,
                favoritePlace,
                RoutePoint.MetaData(productCode, target))
        Addressable.Type.LAND_LOT -> RoutePoint.LandLotAddress(
                address,
                location,
                favoritePlace,
                RoutePoint.MetaData(productCode, target))
        // A region result stores its address text in the slot where the Pointable overload stores
        // a region name.
        Addressable.Type.REGION -> RoutePoint.Region(
                address,
                location,
                favoritePlace,
                RoutePoint.MetaData(productCode, target))
    }
}

/**
 * Throws IllegalStateException when the gate has no address. A missing flag becomes empty, and the
 * stored target is request.target.value.
 */
fun PlaceGate.toSearchHistory(request: SearchRequest): RoutePoint {
    return RoutePoint.Place(
            placeId,
            name,
            address ?: error("invalid address"),
            flag.orEmpty(),
            Location(latitude, longitude),
            metaData = RoutePoint.MetaData(request.productCode, request.target.value))
}

fun SearchResult.toSearchHistory(request: SearchRequest): RoutePoint {
    // One MetaData instance is shared by whichever branch runs, and this overload sets no favorite
    // preset.
    val metaData = RoutePoint.MetaData(request.productCode, request.target.value)
    return when (this) {
        is SearchResult.Place -> RoutePoint.Place(id,
                name,
                address,
                flag.orEmpty(),
                location,
                metaData = metaData)

        is SearchResult.Address -> when (type) {
            // ROAD_NAME and LAND_LOT map directly. Every other type falls to the else branch and
            // becomes a Region that also keeps the result's hCode.
            Addressable.Type.ROAD_NAME -> RoutePoint.RoadNameAddress(address,
                    location,
                    metaData = metaData)
            Addressable.Type.LAND_LOT -> RoutePoint.LandLotAddress(address,
                    location,
                    metaData = metaData)
            else -> RoutePoint.Region(address,
                    location,
                    metaData = metaData,
                    hCode = hCode)
        }
    }
}
