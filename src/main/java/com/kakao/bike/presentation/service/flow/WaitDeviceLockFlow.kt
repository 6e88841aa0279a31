/*
 * Offers three streams for a trip while it is ridden, each subscribed on its own. waitDeviceLock
 * reads the trip every TRIP_POLL_SECONDS and completes at the first read that is no longer riding
 * or is paused. listenDeviceConnection passes on the smart lock's connected state.
 * postLocationContinuously sends the current position on the same period and emits the trip the
 * server returns.
 */
package com.kakao.bike.presentation.service.flow

import android.app.Notification
import android.content.Context
import app.core.bike.repository.LocationRepository
import app.core.bike.repository.SmartLockRepository
import app.plugin.di.BikeKoinHolder
import com.kakao.bike.model.api.CoordRequest
import com.kakao.bike.model.api.Trip
import com.kakao.bike.usecase.BikeTripApi
import com.kakao.bike.usecase.GetTripUseCase
import io.reactivex.Completable
import io.reactivex.Flowable
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * A riding trip: waits for the device to be locked (the trip pauses or ends), follows the lock's
 * connection, and sends the rider's position on and on, getting the trip back each time.
 */
class WaitDeviceLockFlow(
    private val context: Context,
    private val tripId: Long,
    private val startForeground: (Int, Notification) -> Unit,
    private val getTrip: GetTripUseCase = GetTripUseCase(),
    private val smartLock: SmartLockRepository = BikeKoinHolder.bikeKoinInstance.koin.get(),
    private val location: LocationRepository = BikeKoinHolder.bikeKoinInstance.koin.get(),
    private val api: BikeTripApi = BikeKoinHolder.bikeKoinInstance.koin.get<Retrofit>().create(BikeTripApi::class.java)
) {
    /**
     * A read with status RIDING and no pause start is skipped; a pause start or any other status
     * completes the wait. Failed reads are dropped by poll, so they never end the wait.
     */
    fun waitDeviceLock(): Completable =
        getTrip.poll(tripId)
            .filter { it.status != Trip.Status.RIDING || it.pause_start_dt != null }
            .firstOrError()
            .ignoreElement()

    fun listenDeviceConnection(): Flowable<Boolean> = smartLock.connected

    fun postLocationContinuously(): Flowable<Trip> =
        Flowable.interval(0, TRIP_POLL_SECONDS, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .concatMapMaybe {
                // A failed position lookup or post is dropped and the next tick tries again. Ticks
                // that arrive while a post is still running are dropped.
                location.current
                    .flatMap { api.postLocation(tripId, CoordRequest(it.latitude, it.longitude)) }
                    .toMaybe()
                    .onErrorComplete()
            }
}
