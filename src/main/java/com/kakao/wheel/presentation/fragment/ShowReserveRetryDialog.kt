/*
 * Only when groups are non-null, logs the retry-dialog event and has the call view model show the
 * business dialog.
 */
package com.kakao.wheel.presentation.fragment

import app.telvelin.HomeTracker
import app.biz2.BizGroup2

internal class ShowReserveRetryDialog(
    private val groups: List<BizGroup2>?,
    private val fragment: NewWheelCallFragment
) : () -> Unit {
    override fun invoke() {
        if (groups != null) {
            HomeTracker.addShowReserveRetryDialogEvent(true)
            fragment.callViewModel.showBizDialog(true, true)
        }
    }
}
