package com.kakao.taxi.ui.home

import com.kakao.taxi.model.BizGroup
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import app.reservation.RideState

internal class ConfirmReservationListener(
  private val fragment: OptionSelectFragment,
) : Function2<DateTimePicker.SelectedDateTimeInform, Int, Unit> {
  override fun invoke(selectedDateTime: DateTimePicker.SelectedDateTimeInform, rentTime: Int) {
    val state = fragment.rideViewModel.getState().value
    // Reservation needs origin and destination, so any state other than Ongoing is ignored.
    if (state !is RideState.Ongoing) {
      return
    }

    fragment.rideOptionViewModel.setCurrentCategory("RESERVATION")
    var bizGroup: BizGroup? = null
    var logoUrl: String? = null
    // Biz group and logo stay null unless a biz profile exists. Either may also be null when no
    // profile change has been emitted.
    if (fragment.hasZenriRa()) {
      bizGroup = fragment.rideOptionViewModel.getZenriRaChanged().value?.second
      logoUrl = fragment.rideOptionViewModel.getZenriRaChanged().value?.first?.logoUrl
    }
    val mappedData = fragment.rideOptionViewModel.getRideItemMappedData().value
    // Reservation items come first, then rent items. Missing mapped data gives an empty list.
    val reservationRideItems = if (mappedData != null) {
      listOf(
        mappedData.reservationRideItemList,
        mappedData.reservationRentRideItemList,
      ).flatten()
    } else {
      emptyList()
    }

    // Runs only after the biz profile and item lists above have been read.
    fragment.rideOptionViewModel.clearDetailSetting()

    // With no selected item, the item is null and its type is passed as an empty string.
    fragment.rideViewModel.moveToAppointedReservationHomeFromAnother(
      state.orig,
      state.dest,
      state.wayPointLocationSource,
      selectedDateTime.dateTime,
      rentTime,
      fragment.selectedRideItem,
      fragment.selectedRideItem?.rideItemType ?: "",
      bizGroup,
      logoUrl,
      fragment.rideOptionViewModel.getBizPayInitInfo(),
      reservationRideItemList = reservationRideItems,
      referrer = "taxi_ondemand_reserve",
    )
  }
}
