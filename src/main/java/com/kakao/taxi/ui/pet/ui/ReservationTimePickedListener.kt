/*
 * Applies a date and rent time chosen in the reservation picker. It may flag a reservation-state
 * change and redraws the reservation views when an update is pending. It then pushes the new time
 * to the reservation view model and logs whether the ride is a rental or one-way.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import app.reservation.ServiceMarker as ReservationState
import app.taxi.tiara.CallEventLogger
import app.location8.getHourString
import app.location8.showDate
import app.location8.showTime

internal class ReservationTimePickedListener(
    private val fragment: PetTaxiOptionDetailFragment,
    private val reservationState: ReservationState?
) : Function2<DateTimePicker.SelectedDateTimeInform, Int, Unit> {
    override fun invoke(
        selectedTime: DateTimePicker.SelectedDateTimeInform,
        rentTime: Int,
    ) {
        // This is read before updateReservationInfo runs, so the Rent checks for the hour suffix
        // and for the log type see the state from before this pick.
        val rentState = fragment.reservationViewModel.reservationState.value
        if (fragment.viewModel.isUpdateReservationInfo) {
            // When no reservation state was passed in and the selected taxi item is on-demand, the
            // pick counts as a reservation-state change; the else branch applies the same rule.
            if (reservationState == null && fragment.viewModel.selectedTaxiItem.value?.demandType == "ON_DEMAND") {
                fragment.viewModel.changeReservationState = true
            }
            fragment.viewBinding.reservationTitle.visibility = View.GONE
            fragment.viewBinding.reservationInputDetail.visibility = View.VISIBLE
            fragment.viewBinding.reservationDate.text = selectedTime.dateTime.showDate()
            // In a Rent state the time text is followed by " / " and getHourString's text for the
            // rent hours; otherwise the time appears alone.
            fragment.viewBinding.reservationTime.text = selectedTime.dateTime.showTime() +
                    if (rentState is ReservationState.Rent) " / " + rentTime.getHourString()
                    else ""
            fragment.viewModel.isUpdateReservationInfo = false
        } else {
            if (reservationState == null && fragment.viewModel.selectedTaxiItem.value?.demandType == "ON_DEMAND") {
                fragment.viewModel.changeReservationState = true
            }
        }
        // The flag ends up true after every pick, whichever branch ran.
        fragment.viewModel.isUpdateReservationInfo = true
        // lastPaymentType is cleared before the new reservation info is sent.
        fragment.lastPaymentType = null
        fragment.reservationViewModel.updateReservationInfo(selectedTime.dateTime, rentTime)
        CallEventLogger.addNewTiaraEventForPet(
            "펫_예약_선택완료",
            mapOf("type" to if (rentState is ReservationState.Rent) "rent" else "oneway")
        )
    }
}
