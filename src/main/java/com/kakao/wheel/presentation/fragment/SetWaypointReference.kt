package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.presentation.viewmodel.WheelCallStatusViewModel

/**
 * Forwards the value untyped, so a null reaches setWaypoint unchanged.
 */
class SetWaypointReference(private val viewModel: WheelCallStatusViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        viewModel.setWaypoint(it)
    }
}
