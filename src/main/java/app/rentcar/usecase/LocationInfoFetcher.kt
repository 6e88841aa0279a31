/*
 * Looks up location info for a coordinate, optionally tied to a pickup time in network format;
 * when no pickup time is given, null is passed to the repository.
 */
package app.rentcar.usecase

import app.rental.launch.toNetworkFormat
import app.rental.repository2.LocationRepository
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import java.time.ZonedDateTime

/**
 * 위치 정보 조회
 */
class LocationInfoFetcher(
    private val locationRepository: LocationRepository
) {

    suspend operator fun invoke(
        lat: Double,
        lng: Double,
        pickupDateTime: ZonedDateTime? = null
    ): LocationInfo {
        return locationRepository.getLocation(lat, lng, pickupDateTime?.toNetworkFormat())
    }
}
