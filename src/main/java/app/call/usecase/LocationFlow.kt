/*
 * Turns the Rx location stream into a coroutine Flow of Location values, subscribing once per
 * collector and disposing when collection ends.
 */
package app.call.usecase

import io.reactivex.Flowable
import app.location5.LocationFlowSource
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class LocationFlow(private val locationProvider: LocationFlowSource) {
    fun get(): Flow<Location> = callbackFlow {
        // Upstream errors become an empty stream, ending updates without failing the flow; null
        // locations are skipped, and trySend drops a value when the channel buffer is full.
        val disposable = locationProvider.locationUpdates
            .onErrorResumeNext { _: Throwable -> Flowable.empty() }
            .subscribe { location -> location?.let { trySend(Location(it.lat, it.lng)).isSuccess } }

        // Keeps the flow open until the collector cancels, then disposes the subscription.
        awaitClose { disposable.dispose() }
    }
}
