/*
 * Wraps the fused location and settings clients in a suspend API that returns the model Location.
 * Before querying the fused client, each read checks fine-location permission, then Play services
 * and location settings. These checks report failure by throwing, with resolvable errors passed
 * through toLocationResolutionException. Updates flow from a callback on the main looper into a
 * channel-backed flow that retries after any error. On Android 10, a failed settings check falls
 * back to the outcome of the last successful check.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationCompat
import app.error.toLocationResolutionException
import app.util.ExpiringValue
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.LocationResolutionException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class LocationProvider(private val context: Context) : app.location5.LocationProvider {

    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    private val settingsClient = LocationServices.getSettingsClient(context)

    /**
     * Written on every successful settings check and read only by the Android 10 fallback in
     * checkLocationSettings.
     */
    private var recentlyCheckedForAndroid10 by ExpiringValue<Boolean?>(2.minutes)

    /**
     * Returns normally only on SUCCESS; otherwise throws the converted resolution exception if one
     * exists, else IllegalStateException.
     */
    private fun checkPlayServices() {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(context)
        if (result != ConnectionResult.SUCCESS) {
            val pi = availability.getErrorResolutionPendingIntent(context, result, 1234)
            if (pi != null) {
                pi.toLocationResolutionException()?.let { throw it }
            }
            throw IllegalStateException("Unresolvable Google Play Service error - $result")
        }
    }

    /**
     * Returns true only when the response reports location as usable, so a null states object
     * counts as false.
     */
    private suspend fun checkLocationSettings(): Boolean {
        checkPlayServices()
        return try {
            val response = settingsClient.checkLocationSettings(settingsRequest).await()
            val isLocationAvailable = response.locationSettingsStates?.isLocationUsable == true
            recentlyCheckedForAndroid10 = isLocationAvailable
            isLocationAvailable
        } catch (e: Exception) {
            val resolved = e.toLocationResolutionException()
            // For example, any failure on API 30 is rethrown, and on API 29 a resolvable error is
            // still thrown; only other errors on API 29 reach the fallback.
            if (resolved is LocationResolutionException || Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
                throw resolved
            }

            // A cached null or false yields false below.
            Timber.i(e, "recentlyCheckedForAndroid10: $recentlyCheckedForAndroid10")

            // On Android 10 fall back to the last known availability
            recentlyCheckedForAndroid10 == true
        }
    }

    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            throw IllegalStateException("Permission denied: Manifest.permission.ACCESS_FINE_LOCATION")
    }

    private fun formatElapsed(elapsedSince: Long) =
        "${System.currentTimeMillis() - elapsedSince}ms"

    /**
     * Only an exception from the checks stops the request, because the Boolean returned by
     * checkLocationSettings is not used here.
     */
    private suspend fun requestCurrentLocation(request: CurrentLocationRequest): android.location.Location {
        checkPermission()
        checkLocationSettings()
        // A null fix is turned into NullPointerException so callers always get a non-null Location
        // or an exception.
        return fusedClient.getCurrentLocation(request, null).await() ?: throw NullPointerException("current location is null")
    }

    private suspend fun requestLastLocation(): android.location.Location {
        checkPermission()
        checkLocationSettings()
        return fusedClient.lastLocation.await() ?: throw NullPointerException("last location is null")
    }

    override suspend fun getCurrentLocation(): Location {
        val start = System.currentTimeMillis()
        return requestCurrentLocation(currentLocationRequest).toModelLocation().also {
            Timber.d("getCurrentLocation() - ${formatElapsed(start)}")
        }
    }

    override suspend fun getLastLocation(): Location {
        val start = System.currentTimeMillis()
        return requestLastLocation().toModelLocation().also {
            Timber.d("getLastLocation() - ${formatElapsed(start)}")
        }
    }

    /**
     * The checks run once when this function is called, not on each collection or retry of the
     * returned flow.
     */
    override suspend fun getLocationUpdates(interval: Duration?): Flow<Location> {
        checkPermission()
        checkLocationSettings()

        // Shared by every collection of the returned flow, so the first log measures time since
        // this call.
        var lastUpdateTime = System.currentTimeMillis()

        return channelFlow<android.location.Location> {
            LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1.seconds.inWholeMilliseconds)
                .setFastestInterval(1.seconds.inWholeMilliseconds).apply {
                // A given interval replaces both one-second defaults, so 5 seconds sets both to
                // 5000 ms.
                interval?.let { setInterval(it.inWholeMilliseconds).setFastestInterval(it.inWholeMilliseconds) }
            }.let { request ->
                val locationCallback = LocationChannelCallback(this)
                fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())

                // Suspends until the collector cancels or the flow is retried; unregistering here
                // stops callbacks into a closed channel.
                awaitClose {
                    fusedClient.removeLocationUpdates(locationCallback)
                }
            }
        }
            .buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
            .retryWhen { cause, attempt ->
                // just retry while ignoring error
                delay(3.seconds)
                // Returning true re-runs the channelFlow block after the delay, registering a
                // fresh callback, so errors never end the flow.
                true
            }
            .map { it.toModelLocation() }
            .onEach {
                // Logs the gap since the previous emission, then resets it for the next one.
                Timber.d("getLocationUpdates() - ${formatElapsed(lastUpdateTime)}")
                lastUpdateTime = System.currentTimeMillis()
            }
            .onCompletion {
                Timber.d("getLocationUpdates() - complete")
            }
    }

    override suspend fun isLocationAvailable(): Boolean {
        return checkLocationSettings()
    }

    /**
     * The whole check, including both fallbacks, must finish within 2 s or withTimeout throws.
     */
    override suspend fun isMockLocationProvider(): Boolean =
        withTimeout(2.seconds) {
            try {
                // Any exception, such as a missing last fix, becomes null and triggers the short
                // current-location request instead.
                LocationCompat.isMock(requestLastLocation())
            } catch (e: Exception) {
                null
            } ?: LocationCompat.isMock(requestCurrentLocation(mockCheckRequest))
        }

    /**
     * Bearing becomes null when the fix carries none, rather than the platform's default value.
     */
    private fun android.location.Location.toModelLocation() = Location(
        latitude,
        longitude,
        if (hasBearing()) bearing else null
    )

    companion object {
        // Describes the high-accuracy one-second stream that settingsRequest asks the settings
        // check to approve.
        internal val locationRequest: LocationRequest =
            LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1.seconds.inWholeMilliseconds)
                .setFastestInterval(1.seconds.inWholeMilliseconds)

        // Waits up to 5 s for a fix and accepts a cached one no more than 10 s old.
        private val currentLocationRequest = CurrentLocationRequest.Builder()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setDurationMillis(5.seconds.inWholeMilliseconds)
            .setMaxUpdateAgeMillis(10.seconds.inWholeMilliseconds)
            .build()

        // Gives up after 1 s so the mock check fits inside its 2 s timeout; no maximum age is set.
        private val mockCheckRequest = CurrentLocationRequest.Builder()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setDurationMillis(1.seconds.inWholeMilliseconds)
            .build()

        // Built once and reused by every call to checkLocationSettings.
        internal val settingsRequest: LocationSettingsRequest =
            LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build()
    }

    private class LocationChannelCallback(private val scope: ProducerScope<android.location.Location>) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.apply {
                // Because the buffer drops the oldest item on overflow, trySend is not refused by
                // a slow collector; only the latest fix of each result is sent.
                scope.trySend(this)
            }
        }
    }
}
