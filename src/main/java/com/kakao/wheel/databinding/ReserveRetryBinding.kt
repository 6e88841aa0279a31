package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.wheel.call.ReserveRetryViewModel
import com.kakao.taxi.R

/**
 * Holds the views of layout wheel_fragment_reserve_retry: the fare with its minus/plus buttons, the
 * fare warning and the button that fixes the fare.
 */
class ReserveRetryBinding private constructor(
    private val rootView: View,
    val directFareMinus: ImageView,
    val directFareEditing: TextView,
    val directFarePlus: ImageView,
    val directFareWarn: TextView,
    val reserveFareFixButton: TextView,
) : ViewBinding {

    /** The owner and view model the screen hands over; the layout binds no value to them. */
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: ReserveRetryViewModel? = null

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ReserveRetryBinding {
            val root = inflater.inflate(R.layout.wheel_fragment_reserve_retry, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View) = ReserveRetryBinding(
            rootView,
            rootView.findViewById<ImageView>(R.id.direct_fare_minus)!!,
            rootView.findViewById<TextView>(R.id.direct_fare_editing)!!,
            rootView.findViewById<ImageView>(R.id.direct_fare_plus)!!,
            rootView.findViewById<TextView>(R.id.direct_fare_warn)!!,
            rootView.findViewById<TextView>(R.id.reserve_fare_fix_button)!!,
        )
    }
}
