/*
 * Builds native ad requests: the URL comes from RequestUrlBuilder with the ad count set, and the
 * headers come from the config. The second createRequest adapts the untyped callbacks to typed
 * ones and reports creation failures through the failure callback.
 */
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
        // May throw AdException while building the URL; the overload below catches it.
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

    /**
     * The loader's form: makes the request for adCount ads and hands it to onRequestCreated. The
     * answer comes as a NativeAdResponse to onRequestSucceeded; a failure as (error code, message,
     * response options) to onRequestFailed.
     */
    fun createRequest(
        requester: NativeAdRequestConfig,
        adCount: Int,
        onRequestCreated: (AdRequest) -> Unit,
        onRequestSucceeded: (NativeAdResponse) -> Unit,
        onRequestFailed: (Int, String?, NativeAdResponse.Options?) -> Unit
    ) {
        val request = try {
            createRequest(
                requester,
                adCount,
                { response -> (response as? NativeAdResponse)?.let(onRequestSucceeded) },
                { code, message, options ->
                    onRequestFailed(code as? Int ?: 0, message?.toString(), options as? NativeAdResponse.Options)
                }
            )
        } catch (e: AdException) {
            // When creation fails, onRequestCreated is never called, and the failure is reported
            // as code 0 with no options.
            onRequestFailed(0, e.message, null)
            return
        }
        onRequestCreated(request)
    }
}
