/*
 * Location callback that switches the fragment's place view model to the given gate; a null
 * location does nothing.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location

internal class ChangeGate(
    private val fragment: ReservationEditFragment,
    private val gateInfo: LargePoi.GateInfo
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        location?.run {
            fragment.placeViewModel.changeLargePoiGate(gateInfo)
        }
    }
}
