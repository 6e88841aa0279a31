package app.parking.mapper

import app.lorbeto.toKatec
import app.map4.MapPlaceInfo
import geo.Wgs84Coordinate
import parking7.ParkingLotInfo

/**
 * A parking lot as a map place: its name and address, the KATEC point of its location (the map's
 * own coordinate kept too) and the lot id as the place id.
 */
fun ParkingLotInfo.toMapPlaceInfo(): MapPlaceInfo {
    val wgs84 = Wgs84Coordinate(latitude = location.lat, longitude = location.lng)
    val katec = wgs84.toKatec()
    return MapPlaceInfo(
        name = name,
        x = katec.x,
        y = katec.y,
        addr = location.address,
        poiId = parkingItem.id.toString(),
        kakaoMapWgs84 = wgs84,
    )
}
