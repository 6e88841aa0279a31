package com.kakao.taxi.ui.home

import app.reservation.RideState
import com.kakao.t.library.core.ui.time_picker.DateTimePicker.SelectedDateTimeInform

internal class ReservationConfirmListener(
    private val fragment: OptionDetailFragment,
    private val detail: RideState.OptionDetail
) : (SelectedDateTimeInform, Int) -> Unit {
    override fun invoke(selectedDateTime: SelectedDateTimeInform, weekDay: Int) {
        // Confirming a reservation ends the deep-link flow.
        if (fragment.bizViewModel.taxiFromDeepLink) {
            fragment.bizViewModel.taxiFromDeepLink = false
        }

        fragment.bizViewModel.currentCategory = "RESERVATION"
        fragment.detailViewModel.updateReservationInfo(selectedDateTime.dateTime, weekDay)

        // Biz group and logo are sent only when the pay option is enabled; otherwise both go as
        // null.
        val (bizGroup, bizLogo) = if (fragment.isPayOptionEnabled) {
            Pair(
                fragment.bizViewModel.zenriRaChanged.value?.second,
                fragment.bizViewModel.zenriRaChanged.value?.first?.logoUrl
            )
        } else {
            Pair(null, null)
        }

        // Throws if no taxi item is selected.
        fragment.detailViewModel.moveToAppointedReservationHomeFromAnother(
            detail.orig,
            detail.dest,
            detail.wayPointLocationSource,
            selectedDateTime.dateTime,
            weekDay,
            fragment.bizViewModel.selectedTaxiItem.value!!,
            fragment.bizViewModel.selectedTaxiItem.value!!.rideItemType,
            bizGroup,
            bizLogo,
            fragment.bizViewModel.bizPayInitInfo,
            rideItemIds = fragment.bizViewModel.rideItemIds,
            referrer = "taxi_ondemand_reserve"
        )

        // Runs after the move call has read the biz and payment values.
        fragment.bizViewModel.clearDetailSetting()
        fragment.paymentViewModel.clearDetailSetting(true)
    }
}
