package com.kakao.taxi.ui.home

import com.kakao.taxi.model.LocationItem
import app.reservation.RideState

private class DestEditCallback(
    private val fragment: AppointedReservationHomeFragment,
) : Function2<RideState.AppointedReservationHome, List<LocationItem>, Unit> {
    override fun invoke(
        state: RideState.AppointedReservationHome,
        waypoint: List<LocationItem>,
    ) {
        // Flags the payment view model before navigating away.
        fragment.taxiPaymentViewModel.setMoveScreen(true)
        fragment.rideViewModel.moveToEditFromAppointedReservation(
            target = RideState.Edit.EditTarget.DEST,
            orig = state.orig!!,
            dest = state.dest!!,
            waypoint = waypoint,
            reservationTime = state.reservationTime,
            rentTime = state.rentTime,
            rideItem = state.rideItem,
            rideItemType = state.rideItemType,
            referrer = state.referrer ?: "",
            isFromBizGroup = state.bizGroup != null,
            isFromPet = state.isFromPet,
            bizGroup = state.bizGroup,
            bizLogoURL = state.bizLogoUrl,
            bizPayInfo = state.bizPayInfo,
            bizRideItemIds = state.bizRideItemIds,
            driverType = state.driverType,
            driverInfo = state.driverInfo,
            groupDriverInfo = state.driverGroupInfo,
            qrScanInfo = state.qrScanInfo,
            isUpdateInfo = state.isUpdateInfo,
        )
    }
}
