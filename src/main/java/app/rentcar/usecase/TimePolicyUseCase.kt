/*
 * Gets the time policy for a coordinate, optionally at a pickup time, retrying failed location
 * lookups with a fixed delay between attempts.
 */
package app.rentcar.usecase

import app.rental.launch.toNetworkFormat
import app.rental.repository2.LocationRepository
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import kotlinx.coroutines.delay
import timber.log.Timber
import java.time.ZonedDateTime

class TimePolicyUseCase(
    private val locationRepository: LocationRepository,
) {
    suspend operator fun invoke(
        lat: Double,
        lng: Double,
        pickupDateTime: ZonedDateTime? = null,
        retryCount: Int = 1,
        retryDelayMs: Long = 1000L,
    ): LocationInfo.TimePolicy {
        // Runs retryCount - 1 guarded attempts that log and wait on failure; with the default 1,
        // or any lower value, none run. For example, retryCount 3 gives two guarded tries and then
        // a final one.
        repeat(retryCount - 1) {
            try {
                val location =
                    locationRepository.getLocation(
                        lat = lat,
                        lng = lng,
                        pickupDateTime = pickupDateTime?.toNetworkFormat(),
                    )
                // Returning from inside repeat ends the retries at the first success.
                return location.timePolicy
            } catch (e: Exception) {
                Timber.i(e)
                delay(retryDelayMs)
            }
        }

        // This final attempt is unguarded, so its exception reaches the caller.
        return locationRepository.getLocation(
            lat = lat,
            lng = lng,
            pickupDateTime = pickupDateTime?.toNetworkFormat(),
        ).timePolicy
    }
}
