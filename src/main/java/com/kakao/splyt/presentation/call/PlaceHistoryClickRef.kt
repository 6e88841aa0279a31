package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.presentation.call.CallScene

/**
 * Takes a Search scene, not SearchExpanded, plus the place and its Int.
 */
private class PlaceHistoryClickRef(
    private val viewModel: CallViewModel,
) : (CallScene.Search, Place, Int) -> Unit {
    override fun invoke(p1: CallScene.Search, p2: Place, p3: Int) =
        viewModel.onPlaceHistoryClick(p1, p2, p3)

}
