/*
 * Inflates the after-register guide screen and builds its bindings, including two nested ones made
 * by bind on views found inside it, so the advantage images and guide texts come from the same
 * inflated tree.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_auto_guide_after_register: the on-site plus guide once a car is registered, with
 * the toolbar, the title, the advantages and guide lines, the vehicles with their auto pass state
 * and the bottom button.
 */
class ParkingAutoGuideAfterRegisterBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val tvAutoTitle: TextView,
    val viewAutoAdvantage: ParkingAutoAdvantageViewBinding,
    val viewAutoGuide: ParkingAutoGuideViewBinding,
    val layoutVehicles: LinearLayout,
    val recyclerView: RecyclerView,
    val buttonBottom: Button,
) : ViewBinding {

    /**
     * Returns the top view inflated without a parent.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ParkingAutoGuideAfterRegisterBinding {
            // No parent is given, so the top view's layout_ attributes are not applied until it is
            // attached.
            val root = inflater.inflate(R.layout.parking_auto_guide_after_register, null, false)
            // The nested bindings are created before this constructor runs, searching only under
            // autoGuideAfterAdvantage and autoGuideAfterGuide; a missing id anywhere, outer or
            // nested, throws NullPointerException during inflate.
            return ParkingAutoGuideAfterRegisterBinding(
                root,
                root.findViewById<Toolbar>(R.id.autoGuideAfterToolbar)!!,
                root.findViewById<TextView>(R.id.autoGuideAfterTitle)!!,
                ParkingAutoAdvantageViewBinding.bind(root.findViewById(R.id.autoGuideAfterAdvantage)!!),
                ParkingAutoGuideViewBinding.bind(root.findViewById(R.id.autoGuideAfterGuide)!!),
                root.findViewById<LinearLayout>(R.id.autoGuideAfterVehicles)!!,
                root.findViewById<RecyclerView>(R.id.autoGuideAfterVehicleList)!!,
                root.findViewById<Button>(R.id.autoGuideAfterBottomButton)!!,
            )
        }
    }
}
