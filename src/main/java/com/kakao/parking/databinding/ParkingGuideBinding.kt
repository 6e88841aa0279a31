/*
 * Inflates the guide layout without a parent and gathers its views. The advantage and guide
 * sections are handed to their own bindings, so their inner views are found relative to those
 * sections' roots rather than the whole page.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_guide: the on-site plus guide before a car is registered, with the toolbar, the
 * top image, the advantages and guide lines, the user's vehicles and the bottom button.
 */
class ParkingGuideBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val ivAutoTop: ImageView,
    val viewAutoAdvantage: ParkingAutoAdvantageViewBinding,
    val viewAutoGuide: ParkingAutoGuideViewBinding,
    val layoutVehicles: LinearLayout,
    val recyclerView: RecyclerView,
    val buttonBottom: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ParkingGuideBinding {
            // With a null parent, the root's layout attributes are not applied until it is
            // attached elsewhere.
            val root = inflater.inflate(R.layout.parking_guide, null, false)
            // The nested bindings use bind on views already inflated here, so they share this
            // hierarchy. A missing id throws NullPointerException before the binding exists.
            return ParkingGuideBinding(
                root,
                root.findViewById<Toolbar>(R.id.guideToolbar)!!,
                root.findViewById<ImageView>(R.id.guideAutoTop)!!,
                ParkingAutoAdvantageViewBinding.bind(root.findViewById(R.id.guideAutoAdvantage)!!),
                ParkingAutoGuideViewBinding.bind(root.findViewById(R.id.guideAutoGuide)!!),
                root.findViewById<LinearLayout>(R.id.guideVehicles)!!,
                root.findViewById<RecyclerView>(R.id.guideVehicleList)!!,
                root.findViewById<Button>(R.id.guideBottomButton)!!,
            )
        }
    }
}
