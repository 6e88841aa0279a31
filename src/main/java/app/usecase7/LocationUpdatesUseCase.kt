/*
 * Exposes the location provider's update stream as a coroutine Flow by casting it to a Flowable of
 * Location and adapting it with asFlow.
 */
package app.usecase7

import io.reactivex.Flowable
import kotlinx.coroutines.reactive.asFlow
import app.location5.LocationFlowSource
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.flow.Flow

class LocationUpdatesUseCase(private val locationProvider: LocationFlowSource) {
    operator fun invoke(): Flow<Location> {
        @Suppress("UNCHECKED_CAST")
        return (locationProvider.locationUpdates as Flowable<Location>).asFlow()
    }
}
