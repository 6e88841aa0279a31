package geo

import com.kakao.parking.domain.model.Coord
import com.kakao.vectormap.LatLng

/** A map position as the parking models hold a point: its latitude and longitude. */
fun getLatLng(position: LatLng): Coord = Coord(position.latitude, position.longitude)
