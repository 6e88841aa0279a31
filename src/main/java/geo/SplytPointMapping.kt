package geo

import app.model.Place2
import app.model.PlaceType
import app.model.Point2
import com.google.android.gms.maps.model.LatLng
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.domain.model.Position

/** The ride-abroad point as a map position, coordinates unchanged. */
fun Point.toLatLng(): LatLng = LatLng(latitude, longitude)

/** The driver's position as a map position; the bearing is dropped. */
fun Position.toLatLng(): LatLng = LatLng(latitude, longitude)

/** A map position as a ride-abroad point, coordinates unchanged. */
fun LatLng.toPoint(): Point = Point(latitude, longitude)

/** The ride-abroad point as the shared place use cases take it. */
fun Point.toPoint2(): Point2 = Point2(latitude, longitude)

/**
 * A place from the shared place use cases as a ride-abroad place. Sources the ride-abroad place
 * has no name for become UNKNOWN.
 */
fun Place2.toPlace(): Place = Place(
    name = name,
    address = address,
    point = Point(point.latitude, point.longitude),
    placeId = placeId,
    source = Place.Source.values().firstOrNull { it.name == source.name } ?: Place.Source.UNKNOWN,
    status = status
)

/**
 * The ride-abroad place as the shared place use cases take it; ride-abroad places are Google
 * places. Sources the shared place has no name for become UNKNOWN.
 */
fun Place.toPlace2(): Place2 = Place2(
    name = name,
    address = address,
    point = point.toPoint2(),
    placeId = placeId,
    placeType = PlaceType.GOOGLE,
    source = Place2.PlaceSource.values().firstOrNull { it.name == source.name } ?: Place2.PlaceSource.UNKNOWN,
    status = status
)
