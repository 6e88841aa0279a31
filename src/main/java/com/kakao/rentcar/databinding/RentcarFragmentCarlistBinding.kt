/*
 * Inflates the car list layout and resolves its app bar, toolbar, two lists, empty state and a
 * nested car information binding, all in the constructor. Lookups run in declaration order, so a
 * missing id throws IllegalArgumentException before the later fields exist.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.kakao.taxi.R

/**
 * The views of the older car list screen (layout rentcar_fragment_carlist).
 */
class RentcarFragmentCarlistBinding private constructor(val root: View) {
    val appbar: AppBarLayout = root.requireViewById<AppBarLayout>(R.id.appbar)
    val viewTopInsets: View = root.requireViewById<View>(R.id.view_top_insets)
    val toolbar: Toolbar = root.requireViewById<Toolbar>(R.id.toolbar)
    val imageCar: ImageView = root.requireViewById<ImageView>(R.id.image_car)
    val viewBgGuide: View = root.requireViewById<View>(R.id.view_bg_guide)
    /**
     * The included block is wrapped by RentcarLayoutCarlistCarInformationBinding.bind. Its own
     * lookups search only under layout_car_information, so its ids must live inside that subtree.
     */
    val layoutCarInformation: RentcarLayoutCarlistCarInformationBinding =
        RentcarLayoutCarlistCarInformationBinding.bind(root.requireViewById<View>(R.id.layout_car_information))
    /**
     * These are two separate RecyclerViews, one for filters and one for cars, and each needs its
     * own adapter and layout manager from the caller before it shows anything.
     */
    val recyclerviewFilter: RecyclerView = root.requireViewById<RecyclerView>(R.id.recyclerview_filter)
    val recyclerviewCar: RecyclerView = root.requireViewById<RecyclerView>(R.id.recyclerview_car)
    val layoutEmpty: View = root.requireViewById<View>(R.id.layout_empty)
    val textRemoveFilter: TextView = root.requireViewById<TextView>(R.id.text_remove_filter)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentCarlistBinding {
            val root = inflater.inflate(R.layout.rentcar_fragment_carlist, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentCarlistBinding(root)
        }
    }
}
