/*
 * Fetches sharing stations inside a map viewport, optionally limited by filter polygons, and
 * reduces each one to a domain Station holding its id, name, address and position.
 */
package usecase

import app.sharing.repository.SharingPointService
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng

class SharingStationsUseCase(
    private val stationRepository: SharingPointService
) {
    suspend operator fun invoke(
        center: LatLng,
        leftTop: LatLng,
        bottomRight: LatLng,
        filterPolygons: List<LatLng>?
    ): List<Station> {
        return stationRepository
            .getSharingStations(
                center,
                leftTop,
                bottomRight,
                filterPolygons,
                true
            )
            .map {
                // Only these four fields are copied, so anything else the service returns for a
                // station is dropped.
                Station(
                    it.id,
                    it.name,
                    it.address,
                    it.latLng
                )
            }
    }
}
