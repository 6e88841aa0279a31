package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.presentation.call.CallScene

/**
 * Passes all five arguments to onPlaceButtonClick in order. It adds no checks of its own.
 */
private class PlaceButtonClickRef(
    private val viewModel: CallViewModel,
) : (CallScene.SearchExpanded, LocationType, Place, Boolean, Int) -> Unit {
    override fun invoke(p1: CallScene.SearchExpanded, p2: LocationType, p3: Place, p4: Boolean, p5: Int) =
        viewModel.onPlaceButtonClick(p1, p2, p3, p4, p5)

}
