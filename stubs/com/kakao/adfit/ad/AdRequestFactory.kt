/*
 * Stand-in for the ad SDK's request factory base (com.kakao.adfit.ad.AdRequestFactory), outside
 * code that no registry serves (the tree holds its subclass NativeAdRequestFactory).
 */
package com.kakao.adfit.ad

import com.kakao.adfit.ads.AdException

abstract class AdRequestFactory<C> {

    @Throws(AdException::class)
    abstract fun createRequest(
        adRequestConfig: C,
        count: Int,
        onResponse: (Any?) -> Unit,
        onError: (Any?, Any?, Any?) -> Unit
    ): AdRequest
}
