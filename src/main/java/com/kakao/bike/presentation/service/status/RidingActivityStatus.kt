package com.kakao.bike.presentation.service.status

import com.kakao.bike.model.api.Trip

/**
 * What TripManageService tells the riding screen: a new state of the trip, the smart-lock opening steps,
 * and errors.
 */
sealed class RidingActivityStatus {
    data class TripUpdated(val trip: Trip) : RidingActivityStatus()
    object UnavailableBle : RidingActivityStatus()
    object NetworkError : RidingActivityStatus()
    object Loading : RidingActivityStatus()
    object LoadingHidden : RidingActivityStatus()
    object OpeningSmartLock : RidingActivityStatus()
    object OpenFinished : RidingActivityStatus()
    object OpenFailed : RidingActivityStatus()
    object Failed : RidingActivityStatus()
}
