package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The body of the payment agreement dialog of the older in-booking payment screen (layout
 * rentcar_dialog_payment_terms): the agreement list and the legal notice.
 */
class RentcarDialogPaymentTermsBinding private constructor(val root: View) {
    val recyclerviewTerms: RecyclerView = root.requireViewById<RecyclerView>(R.id.recyclerview_terms)
    val textMessage: TextView = root.requireViewById<TextView>(R.id.text_message)

    companion object {
        fun inflate(inflater: LayoutInflater): RentcarDialogPaymentTermsBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarDialogPaymentTermsBinding {
            val root = inflater.inflate(R.layout.rentcar_dialog_payment_terms, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarDialogPaymentTermsBinding(root)
        }
    }
}
