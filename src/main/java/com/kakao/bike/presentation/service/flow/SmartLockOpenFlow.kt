package com.kakao.bike.presentation.service.flow

import app.core.bike.repository.SmartLockRepository
import app.plugin.di.BikeKoinHolder
import com.kakao.bike.model.api.Trip
import com.kakao.bike.usecase.GetTripUseCase
import com.kakao.t.lock.core.state.OpenResult
import io.reactivex.Single

/** Opens the smart lock of a paused trip to ride on, and gives the trip as it stands after. */
class SmartLockOpenFlow(
    private val tripId: Long,
    private val smartLock: SmartLockRepository = BikeKoinHolder.bikeKoinInstance.koin.get(),
    private val getTrip: GetTripUseCase = GetTripUseCase()
) {
    fun smartLockOpen(): Single<Trip> =
        smartLock.open(tripId)
            .flatMap { result ->
                when (result) {
                    OpenResult.Opened, OpenResult.AlreadyOpened -> getTrip(tripId)
                    else -> Single.error(IllegalStateException("smart lock did not open: $result"))
                }
            }
}
