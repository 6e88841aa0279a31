/*
 * Turns the callback-based LocationPicker into suspend functions that return a Coordinate or
 * Pointable, with every failure callback becoming a null result. Coordinate lookups suspend
 * cancellably, while Pointable lookups use plain suspendCoroutine. Both Pointable requests send
 * the "PARKING" product code. The last-known lookup falls back to a fresh current-coordinate
 * request.
 */
package app.location3

import app.api6.LocationPicker
import app.location4.CurrentLocationSource
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CurrentLocationProvider(private val locationApi: LocationPicker) : CurrentLocationSource {

    /**
     * Resumes with whatever coordinate the picker reports, or with null on failure; a continuation
     * may resume only once, so the picker must fire a single callback.
     */
    override suspend fun getCurrentLocation(): Coordinate? = suspendCancellableCoroutine { cont ->
        locationApi.getCurrentCoordinate(
            { coordinate -> cont.resume(coordinate) },
            { cont.resume(null) }
        )
    }

    override suspend fun getLastCurrentLocation(): Coordinate? = suspendCancellableCoroutine { cont ->
        // Falls back to a fresh current coordinate when no last coordinate is available
        val onFailure: () -> Unit = {
            locationApi.getCurrentCoordinate(
                { coordinate -> cont.resume(coordinate) },
                { cont.resume(null) }
            )
        }

        locationApi.getLastCoordinate(
            { coordinate ->
                when {
                    // A last coordinate that arrives successfully but is null is handled like a
                    // failure, so the caller gets a fresh fix instead of an immediate null.
                    coordinate != null -> cont.resume(coordinate)
                    else -> onFailure()
                }
            },
            {
                // If the fallback request also fails, the result is null.
                onFailure()
            }
        )
    }

    /**
     * Resolves against the origin target; errors become null.
     */
    override suspend fun getPointableCurrentLocation(): Pointable? = suspendCoroutine { cont ->
        locationApi.getPointableFromCurrentLocation(
            option = LocationPicker.Option(
                productCode = "PARKING",
                target = Pointable.Target.Origin
            ),
            onSuccess = { pointable -> cont.resume(pointable) },
            onFailure = { cont.resume(null) }
        )
    }

    /**
     * Unlike the current-location lookup, this resolves the given coordinate with the Destination
     * target.
     */
    override suspend fun getPointableFromCoordinate(coordinate: Coordinate): Pointable? =
        suspendCoroutine { cont ->
            locationApi.getPointableFromCoordinate(
                coordinate = coordinate,
                onSuccess = { pointable -> cont.resume(pointable) },
                onFailure = { cont.resume(null) },
                option = LocationPicker.Option(
                    productCode = "PARKING",
                    target = Pointable.Target.Destination
                )
            )
        }
}
