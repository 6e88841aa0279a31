/*
 * Binds the driving screen's layout and wraps its nested fare, safe-message and tooltip sections
 * in their own bindings. inflate creates the view tree, and bind looks up every required view
 * once, so a missing id fails at bind time. The lifecycle owner and view model fields only hold
 * what the screen assigns. paymentVM is the exception: its setter also wires the fare section's
 * payment options button.
 */
package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import com.kakao.wheel.presentation.viewmodel.AddCallViewModel
import com.kakao.wheel.presentation.viewmodel.CallViewModel
import com.kakao.wheel.presentation.viewmodel.PaymentViewModel

/**
 * Holds the views of layout wheel_activity_riding: the toolbar, the fare section, the safe message
 * card, the ad container and the guide-home tooltip.
 */
class WheelActivityRidingBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val ridingFareContainer: WheelRidingFareBinding,
    val safeMessageContainer: WheelRidingSafeMessageBinding,
    val wheelRidingContainerAd: ConstraintLayout,
    val driverGuidehomeTooltip: WheelRidingGuidehomeTooltipBinding,
) : ViewBinding {

    /** The owner and view models the screen hands over. */
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: CallViewModel? = null
    var addCallVM: AddCallViewModel? = null

    /** The payment view model: the payment options button opens its setup sheet. */
    var paymentVM: PaymentViewModel? = null
        set(value) {
            field = value
            // Each set replaces the button's listener. The lambda captures the assigned value, so
            // after setting null a click does nothing.
            ridingFareContainer.optionWrapper.options.setOnClickListener { value?.onClickPaymentOptions() }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WheelActivityRidingBinding {
            // The root is inflated with the parent's layout params but not attached. The next line
            // adds it at most once, and only when asked.
            val root = inflater.inflate(R.layout.wheel_activity_riding, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every lookup uses !!, so a missing id throws NullPointerException here rather than on
         * later use.
         */
        fun bind(rootView: View) = WheelActivityRidingBinding(
            rootView,
            rootView.findViewById<Toolbar>(R.id.toolbar)!!,
            WheelRidingFareBinding.bind(rootView.findViewById<View>(R.id.riding_fare_container)!!),
            WheelRidingSafeMessageBinding.bind(rootView.findViewById<View>(R.id.safe_message_container)!!),
            rootView.findViewById<ConstraintLayout>(R.id.wheel_riding_container_ad)!!,
            WheelRidingGuidehomeTooltipBinding.bind(rootView.findViewById<View>(R.id.driver_guidehome_tooltip)!!),
        )
    }
}
