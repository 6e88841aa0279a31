/*
 * When a business group list exists, even an empty one, logs a retry-dialog event and opens the
 * business dialog; a null list does nothing.
 */
package com.kakao.wheel.presentation.fragment

import app.telvelin.HomeTracker
import app.biz2.BizGroup2

internal class ShowRetryDialogAction(
    private val bizGroupList: List<BizGroup2>?,
    private val fragment: WheelCallFragment,
) : () -> Unit {
    override fun invoke() {
        bizGroupList?.let {
            HomeTracker.addShowReserveRetryDialogEvent(true)
            fragment.callViewModel.showBizDialog(true, true)
        }
    }
}
