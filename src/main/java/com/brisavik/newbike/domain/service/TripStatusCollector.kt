/*
 * On each Trip value, refreshes the riding notification only while RIDING, then always moves the
 * service to RIDING, PAUSE or END.
 */
package com.brisavik.newbike.domain.service

import com.brisavik.newbike.domain.model.Trip
import kotlinx.coroutines.flow.FlowCollector

/**
 * BikeTripService 여정 상태 처리
 */
internal class TripStatusCollector(private val service: BikeTripService) : FlowCollector<Trip> {
    override suspend fun emit(value: Trip) {
        // 주행 중일 때만 진행 알림을 갱신한다.
        if (value.status == Trip.Status.RIDING) {
            val notificationId = service.notificationHelper.getActualId(1)
            // Builds the notification from the service's tripId, not the emitted trip's id.
            service.showNotification(notificationId, service.buildRidingNotification(service.tripId, value.currentDuration))
        }

        service.transitionTo(
            when {
                // Any non-RIDING status falls to END whatever pauseStartTime holds, so a finished
                // trip never maps to PAUSE.
                value.status == Trip.Status.RIDING && value.pauseStartTime == null -> BikeTripService.TripServiceState.RIDING
                value.status == Trip.Status.RIDING && value.pauseStartTime != null -> BikeTripService.TripServiceState.PAUSE
                else -> BikeTripService.TripServiceState.END
            }
        )
    }
}
