package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.presentation.viewmodel.WheelCallStatusViewModel

/**
 * Function-object form of model.setWaypoint, passing the receiver through untyped.
 */
internal class WaypointSetterRef(private val model: WheelCallStatusViewModel) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        model.setWaypoint(receiver)
    }
}
