package com.brisavik.newbike.domain.service

import com.brisavik.newbike.domain.model.Trip
import trip.state.BleState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * BikeTripService 일시정지 체크 트리거 처리
 */
internal class PauseCheckCollector(private val service: BikeTripService) : FlowCollector<BleState> {
    override suspend fun emit(value: BleState) {
        // runCatching logs and discards any failure other than cancellation, including a null
        // tripId, so emit returns normally unless the coroutine is cancelled.
        runCatching {
            val trip = service.fetchTripUseCase(requireNotNull(service.tripId))
            if (trip.pauseReadyTime == null && trip.status == Trip.Status.RIDING && trip.penaltyAt == null) {
                service.statusSource(requireNotNull(service.tripId))
            } else if (trip.pauseReadyTime != null && trip.status == Trip.Status.RIDING) {
                service.actionSource(requireNotNull(service.tripId))
            }
        }.onFailure {
            if (it is CancellationException) throw it
            Timber.w(it)
        }
    }
}
