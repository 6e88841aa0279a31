package com.kakao.navi.util

import app.api6.LocationPicker
import com.kakao.t.library.locationsearch.model.Coordinate
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Completes when location service is on. When the user leaves it off (declines turning it on) this fails with
 * [UserDeclinedException], so callers can ask again; other failures pass through.
 */
fun checkLocationServiceAvailable(locationApi: LocationPicker): Completable = Completable.create { emitter ->
    locationApi.checkLocationServiceAvailable(
        { isAvailable -> if (isAvailable) emitter.onComplete() else emitter.onError(UserDeclinedException()) },
        { emitter.onError(it) },
    )
}

/** The device's current coordinate; fails when none can be found. */
fun getCurrentCoordinate(locationApi: LocationPicker): Single<Coordinate> = Single.create { emitter ->
    locationApi.getCurrentCoordinate({ emitter.onSuccess(it) }, { emitter.onError(IllegalStateException("no current coordinate")) })
}
