package com.kakao.adfit.nativead

import com.kakao.adfit.ad.AdRequest
import com.kakao.adfit.ad.AdRequestFactory
import com.kakao.adfit.ad.RequestUrlBuilder
import com.kakao.adfit.ads.AdException

class NativeAdRequestFactory : AdRequestFactory<NativeAdRequestConfig>() {
    @Throws(AdException::class)
    override fun createRequest(
        adRequestConfig: NativeAdRequestConfig,
        count: Int,
        onResponse: (Any?) -> Unit,
        onError: (Any?, Any?, Any?) -> Unit
    ): AdRequest {
        // The requested count goes into the URL, and the same count is also passed to the request.
        val requestUrl = RequestUrlBuilder(adRequestConfig).run {
            setCount(count)
            build()
        }
        return NativeAdRequest(
            requestUrl,
            count,
            adRequestConfig.headers,
            onResponse,
            onError
        )
    }
}
