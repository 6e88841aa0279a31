/*
 * Forwards any value, possibly null, to the create view model's setWaypoint as a function value.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.CallCreateViewModel

class SetWaypointReference(private val viewModel: CallCreateViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        viewModel.setWaypoint(it)
    }
}
