/*
 * Handles a pick from the DateTimePicker in OptionDetailFragment. It marks the detail as shown and
 * disables the call button, and it fills the reservation date and time labels when the view model
 * asks for an info update. It then hands the picked time and the int argument to
 * stateHolder.updateReservationInfo.
 */
package com.kakao.taxi.ui.home

import android.view.View
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import app.reservation.ServiceMarker as ReservationState
import app.location8.getHourString
import app.location8.showDate
import app.location8.showTime

internal class DateTimeSelectedHandler(
    private val fragment: OptionDetailFragment,
    private val state: ReservationState?,
) : (DateTimePicker.SelectedDateTimeInform, Int) -> Unit {
    override fun invoke(date: DateTimePicker.SelectedDateTimeInform, i: Int) {
        with(fragment) {
            // EnableCallButtonAction reads this flag. Its next run keeps btnCall disabled and
            // clears the flag, so only the run after that re-enables the button.
            detailShown = true
            viewBinding.btnCall.isEnabled = false
            if (viewModel.taxiFromDeepLink) {
                viewModel.taxiFromDeepLink = false
            }
            if (viewModel.isUpdateReservationInfo) {
                // This is read before updateReservationInfo below, so the Rent suffix reflects the
                // state held before this pick.
                val currentState = stateHolder.reservationState.value
                // A missing constructor state combined with an ON_DEMAND item flags a state
                // change, and the else-if below does the same when no label update happens.
                if (state == null &&
                    viewModel.selectedTaxiItem.value
                        ?.demandType == "ON_DEMAND"
                ) viewModel.changeReservationState = true
                viewBinding.reservationTitle.visibility = View.GONE
                viewBinding.reservationInputDetail.visibility = View.VISIBLE
                viewBinding.reservationDate.text =
                    date.dateTime.showDate()
                // For a Rent state the time label gets " / " plus i.getHourString() appended;
                // otherwise it shows the time alone.
                viewBinding.reservationTime.text =
                    date.dateTime.showTime() +
                    (
                        if (currentState is ReservationState.Rent)
                            " / " + i.getHourString()
                        else
                            ""
                        )
                viewModel.isUpdateReservationInfo = false
            } else if (state == null &&
                viewModel.selectedTaxiItem.value?.demandType == "ON_DEMAND"
            ) viewModel.changeReservationState = true
            if (viewModel.isOnlyReservationItem) {
                viewModel.isOnlyReservationItem = false
                viewModel.changeReservationState = true
            }
            // This is set to true on every pick, even after the reset above, so the next pick
            // always updates the labels.
            viewModel.isUpdateReservationInfo = true
            viewModel.updateOnlyReservation = true
            viewModel.beforeSelectedTaxiItemId = null
            stateHolder.updateReservationInfo(date.dateTime, i)
        }
    }
}
