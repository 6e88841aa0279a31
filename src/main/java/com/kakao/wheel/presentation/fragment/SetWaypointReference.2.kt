package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.presentation.viewmodel.WheelCallStatusViewModel

internal class SetWaypointReference(private val receiver: Any) : Function1<Any?, Unit> {

    /**
     * Throws ClassCastException unless receiver is a WheelCallStatusViewModel; value passes
     * through unchecked.
     */
    override fun invoke(value: Any?) {
        (receiver as WheelCallStatusViewModel).setWaypoint(value)
    }
}
