/*
 * Sends the user back to call selection with the activity's current call after a failed dispatch.
 * Before navigating, it sets both TaxiCallFlags flags and tags the call's referrer.
 */
package com.kakao.taxi.ui

import app.retry.TaxiCallFlags
import android.content.DialogInterface

/**
 * 사용자가 확인을 누를 경우 현재 호출로 호출 선택 화면으로 다시 이동
 */
internal class RetryCallClickListener(private val activity: CallFailActivity) : (DialogInterface) -> Unit {

    /**
     * If currentCall is null, nothing happens and the TaxiCallFlags flags stay unchanged.
     */
    override fun invoke(it: DialogInterface) {
        // Both branches set the same flags and referrer. Only the suggest branch also copies the
        // view model's suggestItem into the call's rideItem.
        if (activity.callViewModel.isSuggestCall) {
            activity.currentCall?.let { call ->
                TaxiCallFlags.goToCallSelectActivityFromFail = true
                // This branch is reached only when isSuggestCall was true, so unless the flag
                // changes between reads, the referrer becomes failed_differ_retry.
                call.referrer = when (activity.callViewModel.isSuggestCall) {
                    false -> "failed_equal_retry"
                    else -> "failed_differ_retry"
                }
                TaxiCallFlags.goToCallSelectActivityFromFailGoToList = true
                call.rideItem = activity.callViewModel.suggestItem
                activity.goToCallSelect(call)
            }
        } else {
            activity.currentCall?.let { call ->
                TaxiCallFlags.goToCallSelectActivityFromFail =
                    true
                // Here isSuggestCall was false, so this normally yields failed_equal_retry.
                call.referrer = when (activity.callViewModel.isSuggestCall) {
                    false -> "failed_equal_retry"
                    else -> "failed_differ_retry"
                }
                TaxiCallFlags.goToCallSelectActivityFromFailGoToList = true
                activity.goToCallSelect(call)
            }
        }
    }
}
