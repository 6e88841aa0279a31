/*
 * Binds the fare section of the driving screen. bind finds the fare TextViews by id and binds the
 * nested payment options row; a missing id throws NullPointerException.
 */
package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/** Holds the views of layout wheel_riding_fare: the fare type, the fare, the fare guide and the payment options. */
class WheelRidingFareBinding private constructor(
    private val rootView: View,
    val meterState: TextView,
    val fareText: TextView,
    val fareFormat: TextView,
    val ridingFareGuide: TextView,
    val optionWrapper: WheelRidingOptionBinding,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WheelRidingFareBinding {
            val root = inflater.inflate(R.layout.wheel_riding_fare, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * optionWrapper is bound here so that WheelActivityRidingBinding's paymentVM setter can
         * reach the options button through it.
         */
        fun bind(rootView: View) = WheelRidingFareBinding(
            rootView,
            rootView.findViewById<TextView>(R.id.meter_state)!!,
            rootView.findViewById<TextView>(R.id.fare_text)!!,
            rootView.findViewById<TextView>(R.id.fare_format)!!,
            rootView.findViewById<TextView>(R.id.riding_fare_guide)!!,
            WheelRidingOptionBinding.bind(rootView.findViewById<View>(R.id.option_wrapper)!!),
        )
    }
}
