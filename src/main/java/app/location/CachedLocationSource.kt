/*
 * Adapts a LocationProvider to LocationResultProvider by wrapping each call's outcome in a Result,
 * converting most exceptions through toLocationResolutionException. A last-location cache built
 * from ExpiringValue with a 30-second duration is filled by every successful lookup. Last-location
 * reads serve that cache first and refresh it in the background.
 */
package app.location

import android.content.Context
import app.error.toLocationResolutionException
import app.location5.LocationProvider
import app.location5.LocationResultProvider
import app.util.ExpiringValue
import com.kakao.t.library.core.model.Location
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal class CachedLocationSource(
    private val context: Context,
    private val locationProvider: LocationProvider,
) : LocationResultProvider {
    private val lastLocationCache = ExpiringValue<Location?>(30.seconds)
    private var cachedLastLocation by lastLocationCache
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Any Exception thrown by block is replaced by its toLocationResolutionException form, so the
     * enclosing runCatching captures the converted exception rather than the raw one.
     */
    private suspend fun <R> runGuarded(block: suspend () -> R): R {
        try {
            return block()
        } catch (e: Exception) {
            throw e.toLocationResolutionException()
        }
    }

    private suspend fun updateCachedLastLocationNonBlocking() {
        // Fire-and-forget on the IO scope: the caller resumes without waiting. A failed fetch is
        // only logged, while cancellation is rethrown so the job ends as cancelled.
        scope.launch {
            try {
                cachedLastLocation = locationProvider.getLastLocation()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    override suspend fun getCurrentLocation(): Result<Location> = runCatching {
        // A fresh fix also replaces the cached last location, so a following getLastLocation can
        // return it without querying the provider.
        runGuarded { locationProvider.getCurrentLocation() }
            .also { cachedLastLocation = it }
    }

    override suspend fun getLastLocation(): Result<Location> = runCatching {
        val lastLocation = cachedLastLocation
        // On a cache hit the cached value is returned at once, and the background refresh updates
        // the cache for later calls only.
        if (lastLocation != null) {
            updateCachedLastLocationNonBlocking()
            Timber.i("cached last location")
            lastLocation
        } else {
            runGuarded {
                // Falls back to the current location when the last location lookup throws an NPE.
                val provided = try {
                    locationProvider.getLastLocation()
                } catch (e: NullPointerException) {
                    Timber.i("Failed to getLastLocation(). try getCurrentLocation()")
                    locationProvider.getCurrentLocation()
                }
                cachedLastLocation = provided
                provided
            }
        }
    }

    override suspend fun getLocationUpdates(duration: Duration?) = runCatching {
        runGuarded { locationProvider.getLocationUpdates(duration) }
    }

    override suspend fun isLocationAvailable() = runCatching {
        runGuarded { locationProvider.isLocationAvailable() }
    }

    override suspend fun isMockLocationProvider() = runCatching {
        runGuarded { locationProvider.isMockLocationProvider() }
    }

    /**
     * This call skips runGuarded, so an exception is captured unconverted. The availability answer
     * is discarded, so success means only that the check did not throw.
     */
    override suspend fun resolveAvailability(): Result<Unit> = runCatching {
        locationProvider.isLocationAvailable()
        Unit
    }
}
