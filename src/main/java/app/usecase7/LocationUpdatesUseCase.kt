package app.usecase7

import LC.f_2
import app.location5.LocationFlowSource
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.flow.Flow

class LocationUpdatesUseCase(private val locationProvider: LocationFlowSource) {
    /**
     * Callers collect the returned Flow; this class holds no location state.
     */
    operator fun invoke(): Flow<Location> {
        return f_2.asFlow(locationProvider.locationUpdates)
    }
}
