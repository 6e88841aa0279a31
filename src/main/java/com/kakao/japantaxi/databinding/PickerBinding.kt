package com.kakao.japantaxi.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.kakao.japantaxi.presentation.picker.PickerViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_picker: the map's centre pin and the submit button.
 */
class PickerBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val mapCenterMarker: TextView = root.requireViewById(R.id.map_center_marker)
    val submit: TextView = root.requireViewById(R.id.submit)

    var vm: PickerViewModel? = null
}
