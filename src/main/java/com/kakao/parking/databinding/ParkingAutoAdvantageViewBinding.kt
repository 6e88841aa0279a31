/*
 * Wraps an already inflated advantage view, looking up its three images under it; nothing here
 * inflates a layout.
 */
package com.kakao.parking.databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_auto_advantage_view: the three images of the auto pass's advantages.
 */
class ParkingAutoAdvantageViewBinding private constructor(
    private val rootView: View,
    val ivAutoPoint1: ImageView,
    val ivAutoPoint2: ImageView,
    val ivAutoPoint3: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * ParkingAutoGuideAfterRegisterBinding calls this with its autoGuideAfterAdvantage view;
         * the three ids are searched under that view, and each !! throws if one is absent.
         */
        fun bind(root: View): ParkingAutoAdvantageViewBinding =
            ParkingAutoAdvantageViewBinding(
                root,
                root.findViewById<ImageView>(R.id.autoAdvantagePoint1)!!,
                root.findViewById<ImageView>(R.id.autoAdvantagePoint2)!!,
                root.findViewById<ImageView>(R.id.autoAdvantagePoint3)!!,
            )
    }
}
