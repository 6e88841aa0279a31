package com.kakao.bike.presentation.service.flow

import android.app.Notification
import android.content.Context
import com.kakao.bike.model.api.Trip
import com.kakao.bike.usecase.GetTripUseCase
import io.reactivex.Flowable

/** A paused trip: its state read on and on, and the changes of its status or pause. */
class PauseTripFlow(
    private val context: Context,
    private val tripId: Long,
    private val startForeground: (Int, Notification) -> Unit,
    private val getTrip: GetTripUseCase = GetTripUseCase()
) {
    fun getTripContinuously(): Flowable<Trip> = getTrip.poll(tripId)

    /** Emits only when the trip's status or its pause changed since the last read. */
    fun listenTripStatusChange(): Flowable<Trip> =
        getTripContinuously()
            .distinctUntilChanged { a, b -> a.status == b.status && a.pause_start_dt == b.pause_start_dt }
            .skip(1)
}
