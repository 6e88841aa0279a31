package app.usecase7

import com.kakao.t.library.core.model.Location
import app.location5.LocationFlowSource
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

class LocationUseCase(private val locationProvider: LocationFlowSource) {

    // Prefers the last known location and falls back to requesting a fresh one.
    suspend operator fun invoke(): Location {
        // The fresh location is only awaited when the last known location is null.
        return locationProvider.lastLocation.awaitSingleOrNull() ?: locationProvider.location.await()!!
    }
}
