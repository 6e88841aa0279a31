/*
 * Inflates the request-address dialog layout and resolves its views into fields once, when the
 * binding is constructed. Each lookup goes through checkNotNull, so a layout that lacks any of
 * these ids throws IllegalStateException while the binding is being built.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The older request-address dialog (layout r6logistics_dialog_address_request): the title, the
 * departure / destination form containers and the two buttons.
 */
class LogisticsDialogAddressRequestBinding(val root: View) {

    /**
     * Lookups run in declaration order inside the constructor and search root's subtree, root
     * itself included. If a view has the id but another type, this assignment throws
     * ClassCastException.
     */
    val addressRequestLayout: View = checkNotNull(root.findViewById<View>(R.id.address_request_layout))
    val requestMainText: TextView = checkNotNull(root.findViewById<TextView>(R.id.request_main_text))
    val departureAddressLayout: View = checkNotNull(root.findViewById<View>(R.id.departure_address_layout))
    val destinationAddressLayout: View = checkNotNull(root.findViewById<View>(R.id.destination_address_layout))
    val addressBothGroup: View = checkNotNull(root.findViewById<View>(R.id.address_both_group))
    val cancelBtn: Button = checkNotNull(root.findViewById<Button>(R.id.cancel_btn))
    val nextBtn: Button = checkNotNull(root.findViewById<Button>(R.id.next_btn))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogisticsDialogAddressRequestBinding =
            LogisticsDialogAddressRequestBinding(
                inflater.inflate(R.layout.r6logistics_dialog_address_request, parent, attachToParent)
            )
    }
}
