package com.kakao.gtrip.presentation.booking

import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.dialog.standardDialog
import app.resources4.StringIds
import app.ui.util.showSafely

/**
 * The dialogs of the G_TRIP booking screen.
 */
interface BookingDialog {

    /**
     * Asks for the flight number; a non-blank entry goes to onEnterFlightNumber when the enter
     * button is pressed.
     */
    fun showEnterFlightNumberDialog(fragment: Fragment, onEnterFlightNumber: (String) -> Unit) {
        val input = EditText(fragment.requireContext()).apply {
            setHint(StringIds.galnemex_booking_flight_number_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            isSingleLine = true
        }
        standardDialog(fragment) {
            title(StringIds.galnemex_booking_flight_number_input_dialog_title)
            customView(input)
            positiveButton {
                text(StringIds.galnemex_booking_flight_number_input_dialog_enter)
                onClick {
                    val flightNumber = input.text.toString().trim()
                    if (flightNumber.isNotEmpty()) onEnterFlightNumber(flightNumber)
                }
            }
        }.showSafely()
    }
}
