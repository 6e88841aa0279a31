/*
 * Wraps an already inflated pass-guide view: bind finds the animation, the two lists and the apply
 * button inside the given root. Nothing is inflated here, so the caller supplies a view built from
 * a layout that has all four ids.
 */
package com.kakao.parking.databinding

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.kakao.taxi.R

/**
 * Binds parking_pass_application_information: the pass animation, the guide boxes, the text
 * guides and the apply button.
 */
class ParkingPassApplicationInformationBinding private constructor(
    private val rootView: View,
    val lottieView: LottieAnimationView,
    val parkingPassBoxGuides: RecyclerView,
    val parkingPassTextGuides: RecyclerView,
    val apply: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each lookup searches root and its descendants. A missing id throws from !!, and a wrong
         * view class fails the cast.
         */
        fun bind(root: View): ParkingPassApplicationInformationBinding =
            ParkingPassApplicationInformationBinding(
                root,
                root.findViewById<LottieAnimationView>(R.id.passGuideLottie)!!,
                root.findViewById<RecyclerView>(R.id.passGuideBoxGuides)!!,
                root.findViewById<RecyclerView>(R.id.passGuideTextGuides)!!,
                root.findViewById<Button>(R.id.passGuideApply)!!,
            )
    }
}
