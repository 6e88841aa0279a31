/*
 * Stand-in for the ad SDK's private ad event callback (com.kakao.adfit.ads.OnPrivateAdEventListener),
 * outside code that no registry serves; only the member the SDK sources in the tree call.
 */
package com.kakao.adfit.ads

fun interface OnPrivateAdEventListener {
    fun onPrivateAdEvent(url: String)
}
