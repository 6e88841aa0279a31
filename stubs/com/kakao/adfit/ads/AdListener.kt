/*
 * Stand-in for the ad SDK's base ad listener (com.kakao.adfit.ads.AdListener), outside code that
 * no registry serves; only the callbacks the SDK sources in the tree override.
 */
package com.kakao.adfit.ads

interface AdListener {
    fun onAdLoaded()

    fun onAdFailed(errorCode: Int)

    fun onAdClicked()
}
