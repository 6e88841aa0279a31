/*
 * Function object that forwards its single argument, unchanged, to setWaypoint on the
 * CallCreateViewModel.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.CallCreateViewModel

internal class WaypointSetterRef(private val model: CallCreateViewModel) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        model.setWaypoint(receiver)
    }
}
