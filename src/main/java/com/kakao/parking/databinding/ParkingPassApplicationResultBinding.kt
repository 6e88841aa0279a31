/*
 * Wraps an already inflated pass-result view, finding its two RecyclerViews by id inside the given
 * root.
 */
package com.kakao.parking.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_pass_application_result: the user's vehicles with their pass status and the
 * guides under them.
 */
class ParkingPassApplicationResultBinding private constructor(
    private val rootView: View,
    val recycler: RecyclerView,
    val parkingPassResultGuides: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Positional: passGuideVehicles becomes recycler and passGuideResultGuides becomes the
         * guides list. Either id missing throws from !!.
         */
        fun bind(root: View): ParkingPassApplicationResultBinding =
            ParkingPassApplicationResultBinding(
                root,
                root.findViewById<RecyclerView>(R.id.passGuideVehicles)!!,
                root.findViewById<RecyclerView>(R.id.passGuideResultGuides)!!,
            )
    }
}
