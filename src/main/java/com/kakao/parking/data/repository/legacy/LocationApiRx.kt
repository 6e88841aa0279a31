package com.kakao.parking.data.repository.legacy

import rx.Maybe
import rx.MaybeEmitter
import rx.Single
import rx.SingleEmitter

import com.kakao.t.library.locationsearch.model.Coordinate

import java.util.concurrent.TimeUnit

import api.LocationApi

class LocationApiRx(val locationApi: LocationApi) {

    /**
     * Never errors: a failure or a wait over 5 seconds yields Coordinate(0.0, 0.0), so 0,0 also
     * means no fix.
     */
    val currentCoordinate: Single<Coordinate>
        get() = Single.create { this.subscribeCurrentCoordinate(it) }
            .timeout(5, TimeUnit.SECONDS)
            .onErrorReturnItem(Coordinate(0.0, 0.0))

    /**
     * A null last location falls back to a fresh lookup, but an error from getLastCoordinate still
     * fails this Single.
     */
    val lastCurrentCoordinate: Single<Coordinate>
        get() = Maybe.create { source -> subscribeLastCoordinate(source) }
            .switchIfEmpty(currentCoordinate)

    private fun subscribeCurrentCoordinate(src: SingleEmitter<Coordinate>) {
        locationApi.getCurrentCoordinate(
            onSuccess = {
                src.onSuccess(it)
            },
            onError = {
                src.onError(UnknownCurrentCoordinateException())
            }
        )
    }

    private fun subscribeLastCoordinate(src: MaybeEmitter<Coordinate>) {
        locationApi.getLastCoordinate(
            onSuccess = { coordinate ->
                coordinate?.let {
                    src.onSuccess(coordinate)
                } ?: run {
                    src.onComplete()
                }
            },
            onError = {
                src.onError(UnknownCurrentCoordinateException())
            }
        )
    }

    class UnknownCurrentCoordinateException : RuntimeException()
}
