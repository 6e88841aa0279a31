/*
 * Bridges the Rx location stream of a Koin-provided LocationFlowSource into a Flow of Location
 * values, skipping null updates; a stream error stops further values without failing the Flow.
 */
package app.cache

import app.di5.WheelKoinHolder
import app.location5.LocationFlowSource
import com.kakao.t.library.core.model.Location
import io.reactivex.Flowable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class LocationUpdatesSource {
    val locationProvider: LocationFlowSource by lazy {
        WheelKoinHolder.wheelKoinInstance.koin.get<LocationFlowSource>()
    }

    fun get(): Flow<Location> = callbackFlow {
        val disposable = locationProvider.locationUpdates
            .onErrorResumeNext { _: Throwable -> Flowable.empty<Location?>() }
            .subscribe { location ->
                location?.let { trySend(Location(it.lat, it.lng)) }
            }
        // Disposing when the collector stops unsubscribes from the Rx stream.
        awaitClose { disposable.dispose() }
    }
}
