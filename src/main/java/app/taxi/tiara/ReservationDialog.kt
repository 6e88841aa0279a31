/*
 * Builds a TaxiReservationDialog from a configuring lambda and creates it with requireContext(),
 * so the fragment must be attached.
 */
package app.taxi.tiara

import android.app.Dialog
import androidx.fragment.app.Fragment

fun Fragment.reservationDialog(builder: TaxiReservationDialog.ReservationDialogBuilder.() -> Unit): Dialog {
    val dialogBuilder = TaxiReservationDialog.ReservationDialogBuilder()
    builder(dialogBuilder)
    return dialogBuilder.create(requireContext())
}
