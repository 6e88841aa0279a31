package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.presentation.call.CallScene

/**
 * Takes the same five arguments as PlaceButtonClickRef, but forwards them in order to
 * onPlaceClick.
 */
private class PlaceClickRef(
    private val viewModel: CallViewModel,
) : (CallScene.SearchExpanded, LocationType, Place, Boolean, Int) -> Unit {
    override fun invoke(p1: CallScene.SearchExpanded, p2: LocationType, p3: Place, p4: Boolean, p5: Int) =
        viewModel.onPlaceClick(p1, p2, p3, p4, p5)

}
