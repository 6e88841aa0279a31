/*
 * Looks up the views of the dispatching layout once, in bind, and exposes them as typed
 * properties. The lifecycle owner and the two view models are stored alongside for the screen to
 * read back.
 */
package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.wheel.call.CallSummaryViewModel
import app.wheel.call.DispatchingViewModel
import com.airbnb.lottie.LottieAnimationView
import com.kakao.taxi.R

/**
 * Holds layout wheel_old_activity_dispatching of the older dispatching screen. The lifecycle
 * owner and view models are kept as set by the screen.
 */
class ActivityDispatchingBinding private constructor(
    private val rootView: View,
    val map: ImageView,
    val ripple: ImageView,
    val startLocationPin: FrameLayout,
    val loadingAnimation: LottieAnimationView,
    val loadingIcon: ImageView,
    val calculatingFareAnimation: LottieAnimationView,
    val containerAd: FrameLayout,
    val containerBizBoardAd: FrameLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    var lifecycleOwner: LifecycleOwner? = null

    var callSummaryVM: CallSummaryViewModel? = null

    var dispatchingVM: DispatchingViewModel? = null

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityDispatchingBinding {
            // The parent is passed only so its layout params are applied. Attaching, when asked,
            // happens on the next line and is skipped when parent is null.
            val root = inflater.inflate(R.layout.wheel_old_activity_dispatching, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each lookup ends in !!, so a layout lacking any of these ids throws NullPointerException
         * here, at bind time, rather than later.
         */
        fun bind(rootView: View) = ActivityDispatchingBinding(
            rootView,
            rootView.findViewById<ImageView>(R.id.map)!!,
            rootView.findViewById<ImageView>(R.id.ripple)!!,
            rootView.findViewById<FrameLayout>(R.id.start_location_pin)!!,
            rootView.findViewById<LottieAnimationView>(R.id.loading_animation)!!,
            rootView.findViewById<ImageView>(R.id.loading_icon)!!,
            rootView.findViewById<LottieAnimationView>(R.id.calculating_fare_animation)!!,
            rootView.findViewById<FrameLayout>(R.id.container_ad)!!,
            rootView.findViewById<FrameLayout>(R.id.container_biz_board_ad)!!,
        )
    }
}
