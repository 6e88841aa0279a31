/*
 * After each edit, refreshes the accessibility info of the reservation input field from its
 * current text, passing the fixed tag, EditText class name and description along.
 */
package app.location8

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.taxi.binding.TaxiAppointedReservationRequestInputDialogBinding
import app.taxi.tiara.viewAccessibilityDelegate

class ReservationInputWatcher(private val binding: TaxiAppointedReservationRequestInputDialogBinding,
                              private val tag: String,
                              private val description: String): TextWatcher {
	override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {}

	override fun afterTextChanged(value: Editable?) {
		// Null, empty or whitespace-only text becomes an empty string, so the delegate never
		// receives null.
		val alias: String = value?.toString().takeIf { !it.isNullOrBlank() } ?: ""

		binding.taxiAppointedReservationRequestInput.viewAccessibilityDelegate(
			tag,
			alias,
			EditText::class.java.name,
			description
		)
	}
}
