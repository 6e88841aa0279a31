/*
 * Finds the reservation sheet's message texts, the ReserveTimePicker and the cancel and reserve
 * buttons once, when the binding is constructed. Each lookup goes through checkNotNull, so a
 * missing id throws IllegalStateException before the dialog can touch any view.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.kakao.logistics.feature.order.orderform.ReserveTimePicker
import com.kakao.taxi.R

/**
 * The order form's reservation sheet (layout r5logi_dialog_order_reservation): the views the
 * reservation dialog looks up.
 */
class LogisticsDialogOrderReservationBinding(val root: View) {

    val reserveMessage: TextView = checkNotNull(root.findViewById<TextView>(R.id.reserve_message))
    /**
     * The view is found by its own class, ReserveTimePicker; a view with this id but of another
     * class throws ClassCastException here.
     */
    val reserveTimePicker: ReserveTimePicker = checkNotNull(root.findViewById<ReserveTimePicker>(R.id.reserve_time_picker))
    val reserveSubMessage: TextView = checkNotNull(root.findViewById<TextView>(R.id.reserve_sub_message))
    val cancelButton: Button = checkNotNull(root.findViewById<Button>(R.id.cancel_button))
    val reserveButton: Button = checkNotNull(root.findViewById<Button>(R.id.reserve_button))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogisticsDialogOrderReservationBinding =
            LogisticsDialogOrderReservationBinding(
                inflater.inflate(R.layout.r5logi_dialog_order_reservation, parent, attachToParent)
            )
    }
}
