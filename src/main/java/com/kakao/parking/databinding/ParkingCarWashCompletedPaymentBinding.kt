/*
 * Holds the completed car-wash payment screen's views. Assigning a CarListViewModel copies the
 * pick's lot name into the text view and routes the navigate and confirm taps to that view model.
 * The name is read once, at assignment, and nothing observes it afterward, so a later change to
 * the pick shows only if viewModel is set again.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import viewmodel.CarListViewModel

/**
 * Binds parking_car_wash_completed_payment_fragment: the parking lot's name and the navigate and
 * confirm buttons. Setting [viewModel] (after [lifecycleOwner]) shows the pick's parking lot and
 * wires the buttons to it.
 */
class ParkingCarWashCompletedPaymentBinding private constructor(
    private val rootView: View,
    val parkingLotName: TextView,
    val navi: Button,
    val confirm: Button,
) : ViewBinding {

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: CarListViewModel? = null
        set(value) {
            field = value
            // Setting null keeps the old text and click listeners in place, still pointing at the
            // previous view model.
            value ?: return
            parkingLotName.text = value.pick?.parkingLot?.name
            // The lambdas capture value, not the field, so each tap reaches the view model that
            // was current when these listeners were set.
            navi.setOnClickListener { value.clickStartNavi() }
            confirm.setOnClickListener { value.clickComplete() }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingCarWashCompletedPaymentBinding {
            val root = inflater.inflate(R.layout.parking_car_wash_completed_payment_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return ParkingCarWashCompletedPaymentBinding(
                root,
                root.findViewById<TextView>(R.id.carWashCompletedParkingLot)!!,
                root.findViewById<Button>(R.id.carWashCompletedNavi)!!,
                root.findViewById<Button>(R.id.carWashCompletedConfirm)!!,
            )
        }
    }
}
