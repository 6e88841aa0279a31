/*
 * Gets the current location from the location repository and copies its lat and lng into a LatLng.
 */
package app.rentcar.usecase

import app.rental.repository2.LocationRepository
import com.kakao.t.library.core.model.LatLng

class CurrentLocationUseCase(private val locationRepository: LocationRepository) {
    suspend operator fun invoke(): LatLng =
        locationRepository.getCurrentLocation().let { LatLng(it.lat, it.lng) }
}
