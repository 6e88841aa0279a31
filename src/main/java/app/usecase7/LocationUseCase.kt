package app.usecase7

import com.kakao.t.library.core.model.Location
import app.location5.LocationFlowSource
import rxcoroutine.await
import rxcoroutine.awaitSingle

class LocationUseCase(private val locationProvider: LocationFlowSource) {

    // Prefers the last known location and falls back to requesting a fresh one.
    suspend operator fun invoke(): Location {
        // The fresh location is only awaited when the last known location is null.
        return locationProvider.lastLocation.awaitSingle() ?: locationProvider.location.await()
    }
}
