/*
 * Switches the edit screen's large POI gate to the captured gate info when a location is
 * delivered; a null location changes nothing.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location

internal class GateInfoChangeCallback(
    private val fragment: EditFragment,
    private val info: LargePoi.GateInfo
) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        if (location != null) {
            fragment.viewModel.changeLargePoiGate(info)
        }
    }
}
