/*
 * Inflates one title-and-price row and resolves its two TextViews in the constructor. A missing id
 * throws IllegalArgumentException. Each inflate call builds a new, independent row, so any number
 * can be created.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kakao.taxi.R

/**
 * One fare row (title and price) of the older in-booking payment screen (layout
 * rentcar_item_payment_detail).
 */
class RentcarItemPaymentDetailBinding private constructor(val root: View) {
    val textTitle: TextView = root.requireViewById<TextView>(R.id.text_title)
    val textPrice: TextView = root.requireViewById<TextView>(R.id.text_price)

    companion object {
        // Delegates with a null parent, so the row root's layout_* attributes are dropped and
        // whoever adds the row must give it LayoutParams.
        fun inflate(inflater: LayoutInflater): RentcarItemPaymentDetailBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarItemPaymentDetailBinding {
            val root = inflater.inflate(R.layout.rentcar_item_payment_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarItemPaymentDetailBinding(root)
        }
    }
}
