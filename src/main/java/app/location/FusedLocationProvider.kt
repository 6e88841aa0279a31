/*
 * Adapts the fused location client from Google Play services into RxJava streams of the app's
 * Location type for LocationFlowSource. Most public members first go through getSettingsStates,
 * which checks whether the shared high-accuracy request can be served and routes a resolvable
 * failure through ProxyActivity; on Android 10 the result is reused for two minutes via
 * cachedSettingsStates. Continuous updates come from createLocationUpdates, which registers a
 * LocationUpdateCallback on the main looper and removes it on cancellation. The callback fails the
 * stream after four seconds of unavailability, and locationUpdates resubscribes three seconds
 * after any error.
 */
package app.location

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Single
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Maybe
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationCompat
import app.location5.LocationFlowSource
import app.util.ApplicationScope
import base.ui.ProxyActivity
import base.ui.makeGooglePlayServiceAvailable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.kakao.t.library.core.model.Location
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class FusedLocationProvider(private val context: Context) : LocationFlowSource {
    /**
     * Built from the application context so the client does not keep the passed context, which may
     * be an Activity, alive.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context.applicationContext)
    /**
     * Shared by the settings check and continuous updates; equal 1000 ms interval and fastest
     * interval allow at most about one fix per second.
     */
    private val locationRequest: LocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setFastestInterval(1000)
        .setInterval(1000)

    /**
     * Time of the last successful fresh settings check paired with its result; written on every
     * fresh success but read only by isSettingsCacheValid.
     */
    private var cachedSettingsStates: Pair<Instant, LocationSettingsStates>? = null

    /**
     * Emits the last cached fix or completes empty. Every error is logged and turned into empty
     * completion, so subscribers never receive an error. This covers a failed or declined settings
     * check, missing permission and client failure.
     */
    override val lastLocation: Maybe<Location?> get() =
        getSettingsStates(locationRequest)
            .flatMapMaybe { settingsStates ->
                Maybe.create<Location> { emitter ->
                    if (
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PERMISSION_GRANTED
                    ) {
                        emitter.tryOnError(IllegalStateException("ACCESS_FINE_LOCATION required"))
                        return@create
                    }
                    // A null result means the client has no cached fix, which becomes an empty
                    // completion rather than an error.
                    fusedLocationClient.lastLocation
                        .addOnSuccessListener { location ->
                            if (location != null) {
                                // Bearing is passed only when hasBearing is true, otherwise null
                                // instead of the platform's default value.
                                emitter.onSuccess(
                                    Location(
                                        location.latitude,
                                        location.longitude,
                                        if (location.hasBearing()) location.bearing else null
                                    )
                                )
                            } else {
                                emitter.onComplete()
                            }
                        }
                        .addOnFailureListener { exception ->
                            emitter.onError(exception)
                        }
                }
            }.doOnError { throwable ->
                Timber.w(throwable)
            }.onErrorComplete()

    /**
     * Takes the first item of locationUpdates; take(1) then cancels upstream, which removes the
     * callback. Because upstream errors are retried indefinitely, this waits until a fix arrives
     * or it is disposed.
     */
    override val location: Single<Location?> get() =
        locationUpdates
            .take(1)
            .singleOrError()

    /**
     * Each error is delayed 3 s and then the whole chain resubscribes, rerunning the settings
     * check and registering a new callback. For example, after four seconds without availability
     * the stream errors, and a fresh request starts 3 s later.
     */
    override val locationUpdates: Flowable<Location?> get() =
        getSettingsStates(locationRequest)
            .flatMapPublisher { settingsStates ->
                createLocationUpdates()
            }.retryWhen { observable ->
                observable.delay(3, TimeUnit.SECONDS)
            }

    /**
     * Any failure, including the user declining resolution, yields false instead of an error.
     */
    override fun isAvailable(): Single<Boolean?> =
        getSettingsStates(locationRequest)
            .map<Boolean?> { settingsStates ->
                settingsStates.isLocationUsable
            }.onErrorReturnItem(false)

    /**
     * Permission is read when the property is accessed, not at subscription. The result comes from
     * the cached fix if there is one, otherwise from a one-shot request. The 1500 ms timeout fails
     * the Single if neither answers in time.
     */
    override val isMockLocationProvider: Single<Boolean?> get() {
        val permission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return Single.create<Boolean> create@{ emitter ->
            if (permission != PERMISSION_GRANTED) {
                emitter.tryOnError(SecurityException("Location permission Not granted"))
                return@create
            }
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
            ) {
                emitter.tryOnError(RuntimeException("Play Service not available"))
                return@create
            }
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    emitter.onSuccess(LocationCompat.isMock(location))
                } else {
                    // No cached fix: request a single fresh update to inspect instead
                    val singleUpdateRequest = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setNumUpdates(1)
                        .setMaxWaitTime(150)
                        .setInterval(100)
                    // The callback removes itself on its first result, since the request asks for
                    // only one update.
                    val callback = object : LocationCallback() {
                        override fun onLocationResult(locationResult: LocationResult) {
                            fusedLocationClient.removeLocationUpdates(this)
                            val lastLocation: android.location.Location? =
                                locationResult.lastLocation
                            if (lastLocation != null) {
                                emitter.onSuccess(LocationCompat.isMock(lastLocation))
                            } else {
                                emitter.tryOnError(IllegalStateException("last location not exists"))
                            }
                        }
                    }
                    // Delivered on the main looper, which matches subscribeOn(mainThread) above.
                    fusedLocationClient.requestLocationUpdates(singleUpdateRequest, callback, Looper.getMainLooper())
                    // Removes the one-shot callback if the subscriber goes away first, for example
                    // on timeout.
                    emitter.setCancellable {
                        fusedLocationClient.removeLocationUpdates(callback)
                    }
                }
            }.addOnFailureListener {
                emitter.tryOnError(it)
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
            .timeout(1500, TimeUnit.MILLISECONDS)
    }

    override fun resolveAvailability(): Completable {
        return if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            Completable.complete()
        } else {
            // Returns whatever Completable the ProxyActivity helper builds to make Play services
            // available.
            ProxyActivity.makeGooglePlayServiceAvailable(context)
        }
    }

    /**
     * Forwards the latest location of each result to [emitter] and fails it when
     * location stays unavailable for four seconds.
     */
    private inner class LocationUpdateCallback(private val emitter: FlowableEmitter<Location>) :
        LocationCallback() {
        /**
         * Set just before the stream fails; results that arrive later are dropped, so nothing is
         * emitted after the error.
         */
        internal var locationSettingsOff = false

        /**
         * Pending four-second failure timer; it is restarted by each unavailable report and
         * cancelled by any result.
         */
        private var settingsJob: Job? = null

        /**
         * Only unavailable reports touch the timer, and an available report leaves it running. For
         * example, reports at t=0 s and t=2 s end the stream at t=6 s unless a result arrives
         * first.
         */
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            if (!locationAvailability.isLocationAvailable) {
                settingsJob?.cancel()
                settingsJob = ApplicationScope.launch {
                    delay(4000)
                    // Checks isActive after the delay so a cancel racing with the timer's end does
                    // not fail the stream.
                    if (!emitter.isCancelled && isActive) {
                        locationSettingsOff = true
                        emitter.tryOnError(IllegalStateException("Location settings went off"))
                    }
                }
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            if (locationSettingsOff) {
                return
            }
            settingsJob?.cancel()
            settingsJob = null
            // Only the newest location of a batched result is forwarded; an empty batch emits
            // nothing.
            locationResult.locations.lastOrNull()?.let { location ->
                emitter.onNext(
                    Location(
                        location.latitude,
                        location.longitude,
                        if (location.hasBearing()) location.bearing else null
                    )
                )
            }
        }
    }

    private fun getSettingsStates(locationRequest: LocationRequest): Single<LocationSettingsStates> {
        return if (isSettingsCacheValid()) {
            // A valid cache implies cachedSettingsStates is non-null.
            Single.just(checkNotNull(cachedSettingsStates).second)
        } else {
            // On success the states are cached with the current time in doOnSuccess, whether they
            // came directly or through resolution.
            Single.create<LocationSettingsStates> { emitter ->
                LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .setAlwaysShow(true)
                    .build()
                    .let { request ->
                        LocationServices.getSettingsClient(context)
                            .checkLocationSettings(request)
                            .addOnSuccessListener { response ->
                                response.locationSettingsStates?.let { states ->
                                    emitter.onSuccess(states)
                                } ?: run {
                                    // A successful response without states is treated as a
                                    // failure.
                                    emitter.onError(IllegalStateException("failed to getlocationSettingsStates: $response"))
                                }
                            }
                            .addOnFailureListener { failed ->
                                if (failed is ResolvableApiException &&
                                    failed.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED
                                ) {
                                    // The resolution result arrives through ProxyActivity; only
                                    // RESULT_OK with non-null data counts as success.
                                    ProxyActivity.startResolutionForResult(context, failed) { resultCode, data ->
                                        if (resultCode == Activity.RESULT_OK && data != null) {
                                            val states = LocationSettingsStates.fromIntent(data)
                                            if (states != null) {
                                                emitter.onSuccess(states)
                                            } else {
                                                // If the returned intent carries no states, all
                                                // flags are taken as true so callers treat location
                                                // as usable, and the anomaly is logged.
                                                val fallbackStates = LocationSettingsStates(
                                                    true,
                                                    true,
                                                    true,
                                                    true,
                                                    true,
                                                    true
                                                )
                                                Timber.e(java.lang.IllegalStateException("Google play location error: state from resolved intent is null. data: $data"))
                                                emitter.onSuccess(fallbackStates)
                                            }
                                        } else {
                                            // Covers a cancelled resolution or a missing result
                                            // intent.
                                            emitter.onError(Exception("user did not turned on location service"))
                                        }
                                    }
                                } else {
                                    // Non-resolvable failures, and resolvable ones with another
                                    // status code, are passed through unchanged.
                                    emitter.onError(failed)
                                }
                            }
                    }
            }.doOnSuccess { settingsStates ->
                cachedSettingsStates = Instant.now() to settingsStates
            }
        }
    }

    // On Android 10 a settings check result is reused for two minutes
    private fun isSettingsCacheValid(): Boolean {
        // Caching applies only on Android 10; other versions check on every call. A result cached
        // at time t is reused strictly before t plus two minutes, because isBefore excludes the
        // exact boundary.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q &&
            cachedSettingsStates?.first?.let { timeStamp ->
                Instant.now().isBefore(timeStamp.plus(2, ChronoUnit.MINUTES))
            } == true
    }

    /**
     * LATEST backpressure keeps only the newest location when the subscriber falls behind.
     */
    private fun createLocationUpdates(): Flowable<Location> =
        Flowable.create<Location>(
            { emitter ->
                val callback = LocationUpdateCallback(emitter)
                // Permission is checked before registering; on failure the callback is never
                // registered and no cancellable is set.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PERMISSION_GRANTED
                ) {
                    emitter.tryOnError(IllegalStateException("ACCESS_FINE_LOCATION required"))
                    return@create
                }
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    callback,
                    Looper.getMainLooper()
                )
                // Disposal, take(1) or an error all lead here, which unregisters the callback so a
                // retry does not leave the old one running.
                emitter.setCancellable {
                    fusedLocationClient.removeLocationUpdates(callback)
                }
            }, BackpressureStrategy.LATEST
        )
}
