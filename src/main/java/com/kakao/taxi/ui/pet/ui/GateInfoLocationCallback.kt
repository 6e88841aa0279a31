/*
 * Location callback that switches the search view model to the captured large-POI gate, but only
 * when a non-null location arrives; null is ignored.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location

internal class GateInfoLocationCallback(
    private val fragment: PetTaxiSearchFragment,
    private val info: LargePoi.GateInfo
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location == null) return
        fragment.searchViewModel.changeLargePoiGate(info)
    }
}
