package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene

/**
 * Passes the expanded search scene and the string unchanged to onSearchClick.
 */
private class SearchClickRef(
    private val viewModel: CallViewModel,
) : (CallScene.SearchExpanded, String) -> Unit {
    override fun invoke(p1: CallScene.SearchExpanded, p2: String) =
        viewModel.onSearchClick(p1, p2)

}
