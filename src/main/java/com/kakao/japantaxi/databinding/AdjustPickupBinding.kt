package com.kakao.japantaxi.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.kakao.japantaxi.presentation.adjust.AdjustViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_adjust_pickup: the map with the pin at its centre, the button
 * back to where the rider stands and the one that confirms the pickup.
 */
class AdjustPickupBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val mapCenterMarker: TextView = root.requireViewById(R.id.map_center_marker)
    private val currentLocation: View = root.requireViewById(R.id.current_location)
    private val submit: View = root.requireViewById(R.id.submit)

    var vm: AdjustViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            currentLocation.setOnClickListener { value.moveToCurrentLocation() }
            submit.setOnClickListener { value.confirm() }
        }
}
