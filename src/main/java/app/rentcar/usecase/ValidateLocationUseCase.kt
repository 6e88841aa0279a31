/*
 * Looks up a location from coordinates and an optional pickup time, then classifies it as Jeju,
 * deliverable or out of service. Jeju results also fetch the airport location. Only gateway code
 * 110040 is turned into a result; every other error is rethrown.
 */
package app.rentcar.usecase

import app.rental.launch.toNetworkFormat
import app.rental.repository2.LocationRepository
import app.rental.repository2.RentalInfoRepository
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import com.kakao.t.library.core.util.exception.GatewayException
import java.time.ZonedDateTime

class ValidateLocationUseCase(
    private val locationRepository: LocationRepository,
    private val propertiesRepository: RentalInfoRepository,
) {

    suspend operator fun invoke(
        lat: Double,
        lng: Double,
        pickupDateTime: ZonedDateTime? = null,
    ) = runCatching {
        // A null pickup time is passed on as null, not as a formatted time.
        val network = pickupDateTime?.toNetworkFormat()
        val location = locationRepository.getLocation(lat, lng, network)

        when {
            location.isJejuRedirection || location.isJejuAirportLocation -> {
                LocationValidationResult.Jeju(
                    locationInfo = location,
                    jejuAirportLocation = propertiesRepository.getJejuAirportLocation(),
                )
            }

            else -> LocationValidationResult.DeliveryLocation(location)
        }
    }.getOrElse {
        // Errors from both the lookup and the airport fetch end up here. Code 110040 becomes
        // OutOfService with the exception's message. Everything else is rethrown, including
        // cancellation.
        when (it) {
            is GatewayException -> {
                when (it.code) {
                    110040 -> LocationValidationResult.OutOfService(it.message)
                    else -> throw it
                }
            }

            else -> throw it
        }
    }
}
