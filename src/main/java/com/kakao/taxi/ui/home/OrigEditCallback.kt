/*
 * Opens the location edit screen with the origin as its target. It copies the current
 * appointed-reservation state into the ride view model's move call and takes the waypoints from
 * the caller.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.LocationItem
import app.reservation.RideState

internal class OrigEditCallback(
    private val fragment: AppointedReservationHomeFragment,
) : Function2<RideState.AppointedReservationHome, List<LocationItem>, Unit> {
    /**
     * The waypoint list given here is used instead of the state's own waypoints.
     */
    override fun invoke(
        state: RideState.AppointedReservationHome,
        waypoint: List<LocationItem>,
    ) {
        // This flag is raised before navigation. It stays true even if the move call below throws.
        fragment.taxiPaymentViewModel.isMoveScreen = true
        // orig and dest use !!, so a null in either throws before navigation. Besides the fields
        // the destination and waypoint edit callbacks send, this call also passes bizRideItemType.
        // A null referrer becomes an empty string.
        fragment.rideViewModel.moveToEditFromAppointedReservation(
            editTarget = RideState.Edit.EditTarget.ORIG,
            orig = state.orig!!,
            dest = state.dest!!,
            wayPointLocationSource = waypoint,
            reservationTime = state.reservationTime,
            rentTime = state.rentTime,
            rideItem = state.rideItem,
            rideItemType = state.rideItemType,
            referrer = state.referrer ?: "",
            isPetTaxi = state.isFromPet,
            bizGroup = state.bizGroup,
            bizLogoUrl = state.bizLogoUrl,
            bizPayInfo = state.bizPayInfo,
            bizRideItemType = state.bizRideItemType,
            bizRideItemIds = state.bizRideItemIds,
            driverType = state.driverType,
            driverInfo = state.driverInfo,
            driverGroupInfo = state.driverGroupInfo,
            qrScanInfo = state.qrScanInfo,
            isUpdateInfo = state.isUpdateInfo,
        )
    }
}
