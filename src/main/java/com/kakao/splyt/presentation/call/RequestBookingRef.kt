package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene

/**
 * Accepts only a Catalog scene, which it passes unchanged to onRequestBookingClick.
 */
private class RequestBookingRef(
    private val viewModel: CallViewModel,
) : (CallScene.Catalog) -> Unit {
    override fun invoke(p1: CallScene.Catalog) =
        viewModel.onRequestBookingClick(p1)

}
