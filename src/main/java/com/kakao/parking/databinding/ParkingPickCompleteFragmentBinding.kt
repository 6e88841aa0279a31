package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import viewmodel.PickViewModel

/**
 * Binds parking_pick_complete_fragment: the finished pick's parking lot and the rating and home
 * buttons. Setting [viewModel] (after [lifecycleOwner]) shows the pick, shows the rating button
 * while the pick can be rated, and wires the buttons to the view model.
 */
class ParkingPickCompleteFragmentBinding private constructor(
    private val rootView: View,
    val parkingLotName: TextView,
    val rating: Button,
    val home: Button,
) : ViewBinding {

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: PickViewModel? = null
        set(value) {
            field = value
            value ?: return
            rating.setOnClickListener { value.clickRating() }
            home.setOnClickListener { value.clickHome() }
            val owner = lifecycleOwner ?: return
            value.pick.observe(owner) { parkingLotName.text = it.parkingLotName }
            value.ratingAvailable.observe(owner) { rating.visibility = if (it) View.VISIBLE else View.GONE }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingPickCompleteFragmentBinding {
            val root = inflater.inflate(R.layout.parking_pick_complete_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return ParkingPickCompleteFragmentBinding(
                root,
                root.findViewById<TextView>(R.id.pickCompleteParkingLot)!!,
                root.findViewById<Button>(R.id.pickCompleteRating)!!,
                root.findViewById<Button>(R.id.pickCompleteHome)!!,
            )
        }
    }
}
