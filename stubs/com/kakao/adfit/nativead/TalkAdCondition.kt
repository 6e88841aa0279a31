/*
 * Stand-in for the ad SDK's talk ad slot request settings (com.kakao.adfit.nativead.TalkAdCondition), outside code that no
 * registry serves: how long a request may take before the default ad is shown, and how often the ad is refreshed (off
 * until the answered media options ask for it; none do here, as no ads are served).
 */
package com.kakao.adfit.nativead

import android.content.Context
import com.kakao.adfit.ad.MediaOptions

class TalkAdCondition(context: Context, val adUnitId: String) {
    private var refreshInterval = 0L

    fun requestTimeoutMillis(): Long = REQUEST_TIMEOUT_MILLIS

    fun refreshIntervalMillis(): Long = refreshInterval

    /** Takes the refresh interval of the answer's options (its cache time), when given. */
    fun updateFrom(options: MediaOptions?) {
        options?.cacheTime?.let { refreshInterval = it }
    }

    private companion object {
        const val REQUEST_TIMEOUT_MILLIS = 5000L
    }
}
