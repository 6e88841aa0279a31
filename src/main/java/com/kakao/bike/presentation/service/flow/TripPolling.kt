package com.kakao.bike.presentation.service.flow

import com.kakao.bike.model.api.Trip
import com.kakao.bike.usecase.GetTripUseCase
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/** Seconds between two reads of a trip while it runs. */
internal const val TRIP_POLL_SECONDS = 10L

/** The trip read now and then every [TRIP_POLL_SECONDS]; a failed read is skipped. */
internal fun GetTripUseCase.poll(tripId: Long): Flowable<Trip> =
    Flowable.interval(0, TRIP_POLL_SECONDS, TimeUnit.SECONDS)
        .onBackpressureDrop()
        .concatMapMaybe { invoke(tripId).toMaybe().onErrorComplete() }
