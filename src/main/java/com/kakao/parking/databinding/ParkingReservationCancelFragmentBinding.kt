/*
 * Inflates the reservation-cancel sheet and exposes its close button, reason box, free-text field
 * and submit button. No listeners or text are set here; the holder handles the clicks and reads
 * etcMessage's text.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_reservation_cancel_fragment: the close button, the reason box, the typed-reason
 * field and the submit button.
 */
class ParkingReservationCancelFragmentBinding private constructor(
    private val rootView: View,
    val close: ImageButton,
    val reasonSelectBox: TextView,
    val etcMessage: EditText,
    val submit: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingReservationCancelFragmentBinding {
            val root = inflater.inflate(R.layout.parking_reservation_cancel_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // The lookup types come from the constructor parameters, so the four ids must stay in
            // the order close, reason, etc, submit; a missing one throws NullPointerException from
            // !! at inflation.
            return ParkingReservationCancelFragmentBinding(
                root,
                root.findViewById(R.id.reservationCancelClose)!!,
                root.findViewById(R.id.reservationCancelReason)!!,
                root.findViewById(R.id.reservationCancelEtc)!!,
                root.findViewById(R.id.reservationCancelSubmit)!!,
            )
        }
    }
}
