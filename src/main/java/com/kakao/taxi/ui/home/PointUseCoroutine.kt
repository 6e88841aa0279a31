package com.kakao.taxi.ui.home

import com.kakao.t.library.payment.model.PointEnabledStatus
import com.kakao.taxi.model.RideItem
import java.util.concurrent.CancellationException
import logging.Logger

class PointUseCoroutine(private val fragment: DispatchingFragment, private val item: RideItem) {

    suspend fun execute() {
        try {
            when (fragment.tiara.getPointEnabledStatus("TAXI", item.paymentSetupValue)) {
                // DISABLED or READY confirm with points off. Any other status cancels with the
                // current call's point flag, which is false when absent.
                PointEnabledStatus.DISABLED, PointEnabledStatus.READY -> fragment.confirmPointUse(item, false)
                else -> fragment.cancelAlternativeCall(item, tPointUse = fragment.currentCall?.paymentMethod?.tPointUseFlag == true)
            }
        } catch (e: CancellationException) {
            // Cancellation must reach the coroutine machinery
            throw e
        } catch (t: Throwable) {
            // Other failures are logged, not rethrown.
            Logger.w(t)
        }
    }
}
