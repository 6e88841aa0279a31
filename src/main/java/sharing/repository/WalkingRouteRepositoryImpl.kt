/*
 * Fetches walking routes between two coordinates from the walking-route API and reduces them to
 * one domain summary, or null.
 */
package sharing.repository

import app.sharing.api.WalkingRouteApi
import app.sharing.repository.WalkingRouteService
import com.kakao.rentcar.sharing.data.entity.mapper.toWalkingRouteSummary
import com.kakao.rentcar.sharing.domain.entity.WalkingRouteSummary
import com.kakao.t.library.core.model.LatLng

class WalkingRouteRepositoryImpl(
    private val walkingApi: WalkingRouteApi,
) : WalkingRouteService{
    override suspend fun getWalkingRouteSummary(
        latLng: LatLng,
        destLatLng: LatLng

    ): WalkingRouteSummary? {
        // Coordinates go as strings in the order origin lat, origin lng, destination lat,
        // destination lng.
        val response = walkingApi.getWalkingOneToOne(
            latLng.lat.toString(),
            latLng.lng.toString(),
            destLatLng.lat.toString(),
            destLatLng.lng.toString()
        )

        // Takes the first route flagged as a success; yields null if no route succeeded or that
        // route has no summary.
        return response.routes.firstOrNull {
            it.isResultSuccess
        }?.summary?.toWalkingRouteSummary()
    }

}
