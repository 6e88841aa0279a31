/*
 * Fetches a walking route summary between two points; the result is nullable.
 */
package app.sharing.repository

import com.kakao.rentcar.sharing.domain.entity.WalkingRouteSummary
import com.kakao.t.library.core.model.LatLng

interface WalkingRouteService {
    suspend fun getWalkingRouteSummary(latLng: LatLng, destLatLng: LatLng): WalkingRouteSummary?
}
