/*
 * Moves to reservation edit, targeting the origin or the destination according to the flag. It
 * forwards the current state's fields, including its own waypoints. Unlike the location edit
 * callbacks, it sets no isMoveScreen flag and does not force orig or dest to be non-null.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState

internal class ReservationEditCallback(
    private val fragment: AppointedReservationHomeFragment,
) : Function2<RideState.AppointedReservationHome, Boolean, Unit> {
    /**
     * fromOrig=true gives EditTarget.ORIG, and false gives DEST.
     */
    override fun invoke(
        state: RideState.AppointedReservationHome,
        fromOrig: Boolean,
    ) {
        // orig and dest are passed as they are, nulls included. Null waypoints become an empty
        // list, a null referrer becomes "", and isFromPet is passed under the same name.
        fragment.rideViewModel.moveToReservationEditFromAppointedReservation(
            editTarget = if (fromOrig) RideState.Edit.EditTarget.ORIG else RideState.Edit.EditTarget.DEST,
            orig = state.orig,
            dest = state.dest,
            wayPointLocationSource = state.wayPointLocationSource ?: listOf(),
            reservationTime = state.reservationTime,
            rentTime = state.rentTime,
            rideItem = state.rideItem,
            rideItemType = state.rideItemType,
            referrer = state.referrer ?: "",
            isFromPet = state.isFromPet,
            bizGroup = state.bizGroup,
            bizLogoUrl = state.bizLogoUrl,
            bizPayInfo = state.bizPayInfo,
            bizRideItemIds = state.bizRideItemIds,
            driverType = state.driverType,
            driverInfo = state.driverInfo,
            driverGroupInfo = state.driverGroupInfo,
            qrScanInfo = state.qrScanInfo,
            isUpdateInfo = state.isUpdateInfo,
        )
    }
}
