/*
 * Stand-in for the ad SDK's response statistics reporter (com.kakao.adfit.util.AdStatsReporter), outside code that no
 * registry serves. No ads are served here, so there is nothing to report: it only logs.
 */
package com.kakao.adfit.util

import android.content.Context
import com.kakao.adfit.nativead.NativeAdResponse

object AdStatsReporter {
    fun report(context: Context, options: NativeAdResponse.Options?) {
        Logger.debug("ad response stats: ttl = ${options?.ttl}")
    }
}
