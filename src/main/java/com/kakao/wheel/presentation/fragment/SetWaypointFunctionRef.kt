/*
 * A single-argument callback that passes its untyped argument, null included, straight to
 * CallCreateViewModel.setWaypoint.
 */
package com.kakao.wheel.presentation.fragment

import kotlin.jvm.internal.Lambda
import app.wheel.call.CallCreateViewModel

internal class SetWaypointFunctionRef(
    private val viewModel: CallCreateViewModel
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        viewModel.setWaypoint(obj)
    }
}
