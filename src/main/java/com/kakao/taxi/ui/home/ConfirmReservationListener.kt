/*
 * Confirms a picked reservation time: for an Ongoing ride it sets the category to reservation and
 * collects the business group, logo URL and reservation ride items. It then clears the current
 * item and moves to the appointed reservation home with the route, time and rent time.
 */
package com.kakao.taxi.ui.home

import app.biz2.BizGroup2
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import app.reservation.RideState

internal class ConfirmReservationListener(
  private val fragment: OptionSelectFragment,
) : Function2<DateTimePicker.SelectedDateTimeInform, Int, Unit> {
  override fun invoke(selectedDateTime: DateTimePicker.SelectedDateTimeInform, rentTime: Int) {
    val state = fragment.optionViewModel.state.value
    // The smart cast to Ongoing is what makes orig, dest and wayPointLocationSource usable below;
    // any other state returns with nothing changed.
    if (state !is RideState.Ongoing) {
      return
    }

    fragment.viewModel.currentCategory = "RESERVATION"
    var bizGroup: BizGroup2? = null
    var logoUrl: String? = null
    if (fragment.viewModel.zenriRaChanged.value != null) {
      bizGroup = fragment.viewModel.zenriRaChanged.value?.second
      logoUrl = fragment.viewModel.zenriRaChanged.value?.first?.logoUrl
    }
    val mappedData = fragment.viewModel.rideItemMappedSource.value
    // Plain and rent reservation items are joined in that order; a null mapped source gives an
    // empty list.
    val reservationRideItems = if (mappedData != null) {
      listOf(
        mappedData.reservationRideItemList,
        mappedData.reservationRentRideItemList,
      ).flatten()
    } else {
      emptyList()
    }

    fragment.viewModel.clearItem()

    // A missing selected item yields an empty ride item type string.
    fragment.optionViewModel.moveToAppointedReservationHomeFromAnother(
      state.orig,
      state.dest,
      state.wayPointLocationSource,
      selectedDateTime.dateTime,
      rentTime,
      fragment.viewModel.selectedTaxiItem.value,
      fragment.viewModel.selectedTaxiItem.value?.rideItemType ?: "",
      bizGroup,
      logoUrl,
      fragment.viewModel.bizPayInitInfo,
      bizRideItemIds = reservationRideItems,
      referrer = "taxi_ondemand_reserve",
    )
  }
}
