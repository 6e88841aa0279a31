package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.presentation.call.CallScene

/**
 * Passes the scene and location type unchanged to onSetCurrentLocationClick.
 */
private class SetCurrentLocationRef(
    private val viewModel: CallViewModel,
) : (CallScene.SearchExpanded, LocationType) -> Unit {
    override fun invoke(p1: CallScene.SearchExpanded, p2: LocationType) =
        viewModel.onSetCurrentLocationClick(p1, p2)

}
