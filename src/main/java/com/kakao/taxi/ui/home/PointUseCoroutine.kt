/*
 * Asks the user-info service for the point status of the item's TAXI payment setup, then sends the
 * ride to point confirmation or to cancelling the alternative call; every failure except
 * cancellation is only logged.
 */
package com.kakao.taxi.ui.home

import payment4.UseStatus
import com.kakao.taxi.model.RideItem
import java.util.concurrent.CancellationException
import timber.log.Timber

class PointUseCoroutine(private val fragment: DispatchingFragment, private val item: RideItem) {

    suspend fun execute() {
        try {
            when (fragment.userInfoService.getPointEnabledStatus("TAXI", item.getPaymentSetupValue())) {
                // DISABLED or READY confirm without points; every other status cancels instead.
                UseStatus.DISABLED, UseStatus.READY -> fragment.confirmPointUse(item, false)
                else -> fragment.cancelAlternativeCall(item, point = fragment.currentCall?.paymentMethod?.tPointUseFlag == true)
            }
        } catch (e: CancellationException) {
            // Cancellation must reach the coroutine machinery
            throw e
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }
}
