/*
 * Handles a click on the cancel-reservation button by logging a stop event and then sending the
 * option view model back to search.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.taxi.tiara.CallEventLogger

internal class CancelReservationClickListener(
  private val fragment: OptionSelectFragment,
  private val clearSettings: Boolean,
) : Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    CallEventLogger.addNewTiaraEvent(
      fragment.categoryName,
      fragment.screenName + "_예약그만하기_선택",
      mapOf("type" to "stop"),
    )
    // When clearSettings is true, the item, reservation, contact, selector and payment detail
    // settings are wiped first; both branches end in moveToSearch.
    if (clearSettings) {
      fragment.viewModel.clearItem()
      fragment.viewModel.clearReservationSetting()
      fragment.viewModel.selectedContactNumber = null
      fragment.viewModel.needToShowZenriRaSelector = false
      fragment.paymentViewModel.clearDetailSetting()
      fragment.optionViewModel.moveToSearch()
    } else {
      fragment.optionViewModel.moveToSearch()
    }
  }
}
