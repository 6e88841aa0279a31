/*
 * Callback that applies the stored large-POI gate choice to the place view model only when it
 * receives a non-null location; a null location does nothing.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class GateLocationCallback(
    private val fragment: ReservationEditFragment,
    private val gateInfo: LargePoi.GateInfo,
) : Function1<Location?, Unit> {
    override fun invoke(location: Location?) {
        if (location != null) {
            fragment.placeViewModel.changeLargePoiGate(gateInfo)
        }
    }
}
