/*
 * Location callback that asks the view model to switch the large POI gate to the held gate info
 * whenever the location is non-null; a null location is ignored.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location

class GateSelector(private val fragment: SearchFragment, private val info: LargePoi.GateInfo) : Function1<Location?, Unit> {
    override fun invoke(location: Location?) {
        if (location != null) {
            fragment.viewModel.changeLargePoiGate(info)
        }
    }

}
