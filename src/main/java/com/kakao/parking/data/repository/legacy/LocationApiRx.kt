/*
 * Adapts the callback-based LocationPicker into RxJava 2 streams. Each property access builds a
 * new cold stream that calls the picker only when subscribed.
 */
package com.kakao.parking.data.repository.legacy

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

import com.kakao.t.library.locationsearch.model.Coordinate

import java.util.concurrent.TimeUnit

import app.api6.LocationPicker

class LocationApiRx(val locationApi: LocationPicker) {

    /**
     * Never emits an error: a failure, or no answer within 5 seconds, yields Coordinate(0.0, 0.0)
     * in place of a real position.
     */
    val currentCoordinate: Single<Coordinate>
        get() = Single.create<Coordinate> { this.subscribeCurrentCoordinate(it) }
            .timeout(5, TimeUnit.SECONDS)
            .onErrorReturnItem(Coordinate(0.0, 0.0))

    /**
     * A null last coordinate completes the Maybe empty and starts a fresh current lookup; a failed
     * last lookup errors instead of falling back.
     */
    val lastCurrentCoordinate: Single<Coordinate>
        get() = Maybe.create<Coordinate> { source -> subscribeLastCoordinate(source) }
            .switchIfEmpty(currentCoordinate)

    private fun subscribeCurrentCoordinate(src: SingleEmitter<Coordinate>) {
        locationApi.getCurrentCoordinate(
            success = {
                src.onSuccess(it)
            },
            failed = {
                src.onError(UnknownCurrentCoordinateException())
            }
        )
    }

    private fun subscribeLastCoordinate(src: MaybeEmitter<Coordinate>) {
        locationApi.getLastCoordinate(
            success = { coordinate ->
                coordinate?.let {
                    src.onSuccess(coordinate)
                } ?: run {
                    src.onComplete()
                }
            },
            failed = {
                src.onError(UnknownCurrentCoordinateException())
            }
        )
    }

    class UnknownCurrentCoordinateException : RuntimeException()
}
