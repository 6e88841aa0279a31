/*
 * Inflates the car detail layout and resolves eleven views from it in the constructor, in
 * declaration order. The first missing id throws IllegalArgumentException, and the binding is
 * never built. The resource is r5rentlog_fragment_car_detail, which lacks this class's rentcar_
 * prefix, so a search by class name will not lead to the layout.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The views of the older car profile screen (layout r5rentlog_fragment_car_detail).
 */
class RentcarFragmentCarDetailBinding private constructor(val root: View) {
    val toolbar: Toolbar = root.requireViewById<Toolbar>(R.id.toolbar)
    val image: ImageView = root.requireViewById<ImageView>(R.id.image)
    val textCarName: TextView = root.requireViewById<TextView>(R.id.text_car_name)
    val textCarOption: TextView = root.requireViewById<TextView>(R.id.text_car_option)
    val textOver11: TextView = root.requireViewById<TextView>(R.id.text_over_11)
    val textRentalCompany: TextView = root.requireViewById<TextView>(R.id.text_rental_company)
    val textRentalCompanyDetail: TextView = root.requireViewById<TextView>(R.id.text_rental_company_detail)
    /**
     * group_option and container_insurance are typed only as View, so callers can set their
     * visibility or listeners but need a cast for anything more specific.
     */
    val groupOption: View = root.requireViewById<View>(R.id.group_option)
    val listCarOptions: RecyclerView = root.requireViewById<RecyclerView>(R.id.list_car_options)
    val containerInsurance: View = root.requireViewById<View>(R.id.container_insurance)
    val textInsuranceAmount: TextView = root.requireViewById<TextView>(R.id.text_insurance_amount)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentCarDetailBinding {
            val root = inflater.inflate(R.layout.r5rentlog_fragment_car_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentCarDetailBinding(root)
        }
    }
}
