/*
 * Delayed task that hides the notice only if booking mode is still on.
 */
package com.kakao.taxi.ui

import android.view.View

class HideNoticeRunnable(private val activity: RidingActivity) : Runnable {
    override fun run() {
        if (activity.bookingMode) {
            activity.viewBinding.rlNotice.visibility = View.GONE
        }
    }
}
