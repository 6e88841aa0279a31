/*
 * Shows the time left until expiry in the activity's expire-after label, refreshing it on every
 * tick and hiding the label when the countdown ends.
 */
package com.kakao.parking.ui

import android.os.CountDownTimer
import app.rx.gone

class ExpireCountDownTimer internal constructor(
    offsetMillis: Long,
    millisInFuture: Long,
    countDownInterval: Long,
    private val activity: PickCreateAndReadyOnSiteActivity
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Division truncates, so 59,999 ms left shows as 59 seconds.
        val remainingSeconds = millisUntilFinished / 1000
        val expireAfter = activity.binding.tvExpireAfter
        expireAfter.text = activity.formatMinuteSeconds(remainingSeconds)
    }

    override fun onFinish() {
        val expireAfter = activity.binding.tvExpireAfter
        expireAfter.gone()
    }
}
