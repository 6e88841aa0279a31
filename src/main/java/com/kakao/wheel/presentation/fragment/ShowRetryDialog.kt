/*
 * Click action that, only when the group list is non-null, logs a retry dialog event and asks the
 * call view model for the business dialog.
 */
package com.kakao.wheel.presentation.fragment

import app.telvelin.HomeTracker
import app.biz2.BizGroup2

internal class ShowRetryDialog(
    private val bizGroups: List<BizGroup2>?,
    private val fragment: NewWheelCallFragment
) : () -> Unit {
    override fun invoke() {
        if (bizGroups != null) {
            HomeTracker.addShowReserveRetryDialogEvent(true)
            fragment.callViewModel.showBizDialog(true, true)
        }
    }
}
