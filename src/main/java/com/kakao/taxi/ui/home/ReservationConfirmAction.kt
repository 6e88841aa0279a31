/*
 * Applies a confirmed reservation: it sets the change and update-only flags, clears the extra
 * charge popup setup, then passes the picked date-time and duration to the option view model.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.ui.time_picker.DateTimePicker

internal class ReservationConfirmAction(private val fragment: OptionSelectFragment) : (DateTimePicker.SelectedDateTimeInform, Int) -> Unit {
	override fun invoke(
		selectedDateTimeInform: DateTimePicker.SelectedDateTimeInform,
		selectedDuration: Int
	) {
		fragment.viewModel.changeReservationState = true
		fragment.viewModel.updateOnlyReservation = true
		fragment.viewModel.clearExtraChargePopupSetup()
		fragment.optionViewModel.updateReservationInfo(selectedDateTimeInform.dateTime, selectedDuration)
	}
}
