/*
 * Trims a bus route polyline to the part ahead of the bus and starts it at the bus's current
 * position. Route points are converted to LatLng. findSegmentIndex picks the first segment whose
 * lat/lng bounding box contains the bus, then the points up to that segment's start are dropped
 * and the bus location is prepended. Without a bus location the full route is returned.
 */
package app.usecase7

import app.booking8.BusLocation
import app.booking8.Location2
import app.booking8.toLatLng
import com.kakao.t.library.core.model.LatLng

internal class RouteTrimmer {

    private fun findSegmentIndex(
        route: List<LatLng>,  /// 경로
        busLocation: BusLocation,  /// 현재 버스 위치
    ): Int {
        val lastIndex = route.lastIndex
        route.forEachIndexed { index, latLng ->
            if (index < lastIndex) {
                val nextLatLng = route[index + 1]
                val latRange = listOf(latLng.lat, nextLatLng.lat)
                val lngRange = listOf(latLng.lng, nextLatLng.lng)
                // The test is an inclusive axis-aligned box per segment, and the first match wins.
                // A bus exactly on a shared vertex therefore matches the earlier segment.
                if (
                    busLocation.lat in latRange.minOrNull()!!..latRange.maxOrNull()!!
                    && busLocation.lng in lngRange.minOrNull()!!..lngRange.maxOrNull()!!
                ) {
                    return index
                }
            }
        }
        // -1 when no box contains the bus, which includes any route with fewer than two points.
        return -1
    }

    operator fun invoke(
        busRoute: List<Location2>,
        busLocation: BusLocation?,  /// 현재 버스 위치
    ): List<LatLng> = busRoute
        .map { location ->
            location.toLatLng()
        }
        .let { route ->
            if (busLocation != null) {
                val index = findSegmentIndex(
                    route = route,
                    busLocation = busLocation
                )
                // Example: for route A,B,C,D with the bus inside the A–B box, index is 0, A is
                // dropped and the result is bus,B,C,D. With -1 nothing is dropped, but the bus is
                // still prepended.
                val subRoute = if (index > -1) route.drop(index + 1) else route
                subRoute.toMutableList().also { list ->
                    list.add(
                        index = 0,  /// 현재 버스 위치를 시작으로 포함하여 경로를 그려준다
                        element = busLocation.toLatLng()
                    )
                }
            }
            else route
        }
}
