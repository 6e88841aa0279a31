package com.kakao.wheel.presentation.fragment

import analytics.ReserveAnalytics
import app.biz2.BizGroup2

internal class ShowRetryDialogAction(
    private val bizGroupList: List<BizGroup2>?,
    private val fragment: WheelCallFragment,
) : () -> Unit {
    override fun invoke() {
        // A null list logs no event and shows no dialog.
        bizGroupList?.let {
            ReserveAnalytics.addShowReserveRetryDialogEvent(true)
            fragment.callViewModel.showBizDialog(true, true)
        }
    }
}
