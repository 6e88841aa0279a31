/*
 * Wraps LocationPicker's callback-based lookups in RxJava Singles, so each lookup starts only when
 * subscribed and ends with one result or one error. Failures from the picker become the nested
 * exception types. The last-coordinate path falls back to a fresh current-coordinate lookup, and
 * that lookup has a timeout and a default value.
 */
package com.kakao.parking.api

import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import app.api6.LocationPicker
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class LocationApiRx(val locationApi: LocationPicker) {

    class UnknownCurrentCoordinateException : RuntimeException()
    class UnknownPointableFromCoordinateException : RuntimeException()

    // Falls back to (0, 0) when no coordinate arrives in time or the lookup fails.
    fun getCurrentCoordinate(): Single<Coordinate> {
        /**
         * The 5,000 ms timeout runs from subscription. Both a timeout error and
         * UnknownCurrentCoordinateException reach onErrorReturnItem, so subscribers of this Single
         * never receive an error.
         */
        return Single.create<Coordinate> {
            locationApi.getCurrentCoordinate({ coordinate ->
                it.onSuccess(coordinate)
            }, {
                it.onError(UnknownCurrentCoordinateException())
            })
        }.timeout(5_000L, TimeUnit.MILLISECONDS).onErrorReturnItem(Coordinate(0.0, 0.0))
    }

    // Uses the last known coordinate and asks for the current one if there is none.
    fun getLastCurrentCoordinate(): Single<Coordinate> {
        // A null last coordinate completes empty, and switchIfEmpty then runs the
        // current-coordinate lookup. An error callback is not covered by that switch, so it
        // reaches subscribers as UnknownCurrentCoordinateException.
        return Maybe.create<Coordinate> { emitter ->
            locationApi.getLastCoordinate({ coordinate ->
                if (coordinate != null) {
                    emitter.onSuccess(coordinate)
                } else {
                    emitter.onComplete()
                }
            }, {
                emitter.onError(UnknownCurrentCoordinateException())
            })
        }.switchIfEmpty(getCurrentCoordinate())
    }

    fun getPointableFromCoordinate(
        coordinate: Coordinate,
        keyword: String? = null,
        nearby: Boolean,
        searchOption: LocationPicker.Option
    ): Single<Pointable> {
        // Unlike the coordinate lookups, this has no timeout or fallback. Any failure surfaces as
        // UnknownPointableFromCoordinateException, with no details from the error callback.
        return Single.create { emitter ->
            locationApi.getPointableFromCoordinate(coordinate, keyword, nearby, {
                emitter.onSuccess(it)
            }, {
                emitter.onError(UnknownPointableFromCoordinateException())
            }, searchOption)
        }
    }
}
