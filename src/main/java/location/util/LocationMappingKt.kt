package location.util

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import place.PlaceGate
import place.RoutePoint

/** Location → Coordinate */
fun Location.toCoordinate(): Coordinate = Coordinate(lat, lng)
/**
 * Field order is latitude then longitude, matching Location(lat, lng).
 */
fun PlaceGate.toLocation(): Location = Location(latitude, longitude)

/** RoutePoint → Pointable */
fun RoutePoint.toPointable(
    source: Pointable.Source = Pointable.Source.HISTORY,
    prefix: String = ""
): Pointable {
    // The when has no else branch, so it must cover every RoutePoint subtype. displayName is
    // prefix plus name for places and prefix plus address otherwise; the empty default prefix
    // leaves the label unchanged.
    return when (this) {
        is RoutePoint.Place -> Pointable.Place(
            id = id,
            name = name,
            address = address,
            flag = flag,
            coordinate = location.toCoordinate(),
            displayName = prefix + name,
            source = source
        )

        is RoutePoint.RoadNameAddress -> Pointable.RoadNameAddress(
            address = address,
            coordinate = location.toCoordinate(),
            displayName = prefix + address,
            source = source
        )

        is RoutePoint.LandLotAddress -> Pointable.LandLotAddress(
            address = address,
            coordinate = location.toCoordinate(),
            displayName = prefix + address,
            source = source
        )

        is RoutePoint.Region -> Pointable.Region(
            name = address,
            coordinate = location.toCoordinate(),
            displayName = prefix + address,
            source = source
        )
    }
}
