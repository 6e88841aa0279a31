/*
 * Callback that switches the route to the given large-POI gate once a location arrives.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location

internal class GateLocationHandler(
    private val fragment: EditFragment,
    private val info: LargePoi.GateInfo
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // A null location leaves the gate unchanged.
        if (location != null) {
            fragment.routeState.changeLargePoiGate(info)
        }
    }
}
