/*
 * Resolves the device's current coordinate within a time limit by converting a location source's
 * reactive streams into a suspending call.
 */
package app.usecase4

import app.location5.LocationFlowSource
import com.kakao.t.library.locationsearch.model.Coordinate
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

class CurrentCoordinateUseCase(
        private val locationProvider: LocationFlowSource
) {
    // Prefers the last known location, falls back to a fresh fix; null on timeout.
    suspend operator fun invoke(): Coordinate? {
        // The 2000 ms limit covers both waits together: a last-location lookup taking 1500 ms
        // leaves 500 ms for the fresh fix.
        return withTimeoutOrNull(2000) {
            val location = locationProvider.lastLocation.awaitSingleOrNull()
                    ?: locationProvider.location.await()
                    ?: return@withTimeoutOrNull null
            // Only latitude and longitude are carried into the Coordinate.
            Coordinate(
                    location.lat,
                    location.lng
            )
        }
    }
}
