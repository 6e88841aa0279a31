/*
 * Wraps an existing car block view without inflating it. bind resolves four children under the
 * given root in the constructor and throws IllegalArgumentException if one is absent; the private
 * constructor leaves bind as the only entry point.
 */
package com.kakao.rentcar.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The chosen car block of the older in-booking payment screen (layout_car in
 * rentcar_fragment_inbooking_payment).
 */
class RentcarLayoutPaymentCarBinding private constructor(val root: View) {
    val imageCar: ImageView = root.requireViewById<ImageView>(R.id.image_car)
    val textCarName: TextView = root.requireViewById<TextView>(R.id.text_car_name)
    val textCarDescription: TextView = root.requireViewById<TextView>(R.id.text_car_description)
    val textRentcarCompany: TextView = root.requireViewById<TextView>(R.id.text_rentcar_company)

    companion object {
        fun bind(root: View): RentcarLayoutPaymentCarBinding = RentcarLayoutPaymentCarBinding(root)
    }
}
