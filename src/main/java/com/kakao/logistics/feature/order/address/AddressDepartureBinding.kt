/*
 * Wraps the inflated departure layout and looks up its views once, when the binding is built.
 * Callers get an instance only through inflate, which inflates the layout without attaching it to
 * the parent.
 */
package com.kakao.logistics.feature.order.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.kakao.taxi.R

/**
 * The departure form's views that the deep-link pieces fill in and animate (layout
 * r7logi_address_departure).
 */
class AddressDepartureBinding private constructor(val root: View) {
    /**
     * Each lookup ends in !!, so a layout missing one of these ids throws when the binding is
     * built rather than at first use.
     */
    val deepLinkSuccessMessageTv: TextView = root.findViewById<TextView>(R.id.deep_link_success_message_tv)!!
    val deepLinkSuccessMessageContent: View = root.findViewById<View>(R.id.deep_link_success_message_content)!!
    val userNameTie: TextInputEditText = root.findViewById<TextInputEditText>(R.id.user_name_tie)!!
    val userPhoneTie: TextInputEditText = root.findViewById<TextInputEditText>(R.id.user_phone_tie)!!
    val detailAddressTie: TextInputEditText = root.findViewById<TextInputEditText>(R.id.detail_address_tie)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null): AddressDepartureBinding =
            AddressDepartureBinding(inflater.inflate(R.layout.r7logi_address_departure, parent, false))
    }
}
