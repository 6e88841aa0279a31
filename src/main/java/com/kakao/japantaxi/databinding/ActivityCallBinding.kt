package com.kakao.japantaxi.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.google.android.gms.maps.MapView
import com.kakao.japantaxi.presentation.call.CallViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_call (its mapper builds [CallBinding]): the map with the pin at
 * its centre (as placed, or moved) and the button confirming it, the origin and destination bars,
 * and the banner shown where the service doesn't run.
 */
abstract class ActivityCallBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val map: MapView = root.requireViewById(R.id.map)
    val mapCenter: View = root.requireViewById(R.id.map_center)
    val mapCenterMarker: View = root.requireViewById(R.id.map_center_marker)
    val mapCenterMovedMarker: View = root.requireViewById(R.id.map_center_moved_marker)
    val btnConfirmPin: View = root.requireViewById(R.id.btn_confirm_pin)
    val origin: View = root.requireViewById(R.id.origin)
    val originTitle: TextView = root.requireViewById(R.id.origin_title)
    val cursor: View = root.requireViewById(R.id.cursor)
    val destination: View = root.requireViewById(R.id.destination)
    val shadowDivider: View = root.requireViewById(R.id.shadow_divider)
    val serviceNotAvailable: View = root.requireViewById(R.id.service_not_available)

    var vm: CallViewModel? = null
}
