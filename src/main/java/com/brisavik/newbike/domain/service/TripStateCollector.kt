/*
 * On each Trip value, shows the pause notification built from the trip's id and current duration.
 * It then moves the service to RIDING, PAUSE or END.
 */
package com.brisavik.newbike.domain.service

import com.brisavik.newbike.domain.model.Trip
import kotlinx.coroutines.flow.FlowCollector

/**
 * BikeTripService 여정 정보 처리
 */
internal class TripStateCollector(private val service: BikeTripService) : FlowCollector<Trip> {
    override suspend fun emit(value: Trip) {
        val notificationId = service.notificationHelper.getActualId(1)
        service.showNotification(notificationId, service.buildPauseNotification(value.id, value.currentDuration))
        service.transitionTo(
            when {
                // A RIDING trip maps to RIDING without pauseStartTime and to PAUSE with it. Any
                // other status maps to END, even while pauseStartTime is set.
                value.status == Trip.Status.RIDING && value.pauseStartTime == null -> BikeTripService.TripServiceState.RIDING
                value.status == Trip.Status.RIDING && value.pauseStartTime != null -> BikeTripService.TripServiceState.PAUSE
                else -> BikeTripService.TripServiceState.END
            }
        )
    }
}
