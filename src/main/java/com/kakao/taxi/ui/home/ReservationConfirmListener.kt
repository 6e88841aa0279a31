/*
 * Confirms a picked reservation time: records it on the state holder, moves to the appointed
 * reservation home with the current route and selected taxi item, then clears the selection and
 * payment detail settings.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import com.kakao.t.library.core.ui.time_picker.DateTimePicker.SelectedDateTimeInform

internal class ReservationConfirmListener(
    private val fragment: OptionDetailFragment,
    private val detail: RideState.OptionDetail
) : (SelectedDateTimeInform, Int) -> Unit {
    override fun invoke(selectedDateTime: SelectedDateTimeInform, weekDay: Int) {
        // Confirming a reservation ends any deep-link-driven flow.
        if (fragment.viewModel.taxiFromDeepLink) {
            fragment.viewModel.taxiFromDeepLink = false
        }

        fragment.viewModel.currentCategory = "RESERVATION"
        fragment.stateHolder.updateReservationInfo(selectedDateTime.dateTime, weekDay)

        // Biz group and logo come from the zenriRaChanged pair (second, and first's logoUrl) only
        // when the pay option is enabled; otherwise both are null.
        val (bizGroup, bizLogo) = if (fragment.isPayOptionEnabled) {
            Pair(
                fragment.viewModel.zenriRaChanged.value?.second,
                fragment.viewModel.zenriRaChanged.value?.first?.logoUrl
            )
        } else {
            Pair(null, null)
        }

        // Requires a selected taxi item; if selectedTaxiItem is null here, the !! throws before
        // navigation.
        fragment.stateHolder.moveToAppointedReservationHomeFromAnother(
            detail.orig,
            detail.dest,
            detail.wayPointLocationSource,
            selectedDateTime.dateTime,
            weekDay,
            fragment.viewModel.selectedTaxiItem.value!!,
            fragment.viewModel.selectedTaxiItem.value!!.rideItemType,
            bizGroup,
            bizLogo,
            fragment.viewModel.bizPayInitInfo,
            bizRideItemIds = fragment.viewModel.rideItemIds,
            referrer = "taxi_ondemand_reserve"
        )

        // Cleared only after navigation, since the call above still reads the selected item.
        fragment.viewModel.clearItem()
        fragment.paymentViewModel.clearDetailSetting(true)
    }
}
