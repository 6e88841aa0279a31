/*
 * Wraps an already inflated guide view, looking up its four description lines and the cancel line
 * under it.
 */
package com.kakao.parking.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_auto_guide_view: the auto pass guide's description lines and its cancel line.
 */
class ParkingAutoGuideViewBinding private constructor(
    private val rootView: View,
    val tvAutoGuideDesc1: TextView,
    val tvAutoGuideDesc2: TextView,
    val tvAutoGuideDesc4: TextView,
    val tvAutoGuideDesc6: TextView,
    val tvAutoCancel: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Called by ParkingAutoGuideAfterRegisterBinding with its autoGuideAfterGuide view; the
         * five TextView arguments are positional, so swapping two lookups compiles but puts text
         * in the wrong line.
         */
        fun bind(root: View): ParkingAutoGuideViewBinding =
            ParkingAutoGuideViewBinding(
                root,
                root.findViewById<TextView>(R.id.autoGuideDesc1)!!,
                root.findViewById<TextView>(R.id.autoGuideDesc2)!!,
                root.findViewById<TextView>(R.id.autoGuideDesc4)!!,
                root.findViewById<TextView>(R.id.autoGuideDesc6)!!,
                root.findViewById<TextView>(R.id.autoGuideCancel)!!,
            )
    }
}
