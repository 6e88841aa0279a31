/*
 * Stand-in for the ad SDK's error reporter (com.kakao.adfit.errors.ErrorReporter), outside code
 * that no registry serves; only the member the SDK sources in the tree call. It logs the error.
 */
package com.kakao.adfit.errors

import android.util.Log

object ErrorReporter {

    @JvmStatic
    fun report(error: Throwable) {
        Log.w("AdFit", "SDK error", error)
    }
}
