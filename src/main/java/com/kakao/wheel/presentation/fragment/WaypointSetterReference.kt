package com.kakao.wheel.presentation.fragment

import app.wheel.call.CallCreateViewModel

internal class WaypointSetterReference(private val receiver: Any) : (Any?) -> Unit {
    /**
     * receiver must be a CallCreateViewModel, or this throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        (receiver as CallCreateViewModel).setWaypoint(value)
    }
}
