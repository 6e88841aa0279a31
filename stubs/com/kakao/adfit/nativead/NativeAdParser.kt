/*
 * Stand-in for the ad SDK's native ad response parser (com.kakao.adfit.nativead.NativeAdParser),
 * outside code that no registry serves. No ad server answers here, so there is no response format
 * to read: every response is refused as holding no ad.
 */
package com.kakao.adfit.nativead

import org.json.JSONException
import org.json.JSONObject

internal object NativeAdParser {

    @JvmStatic
    @Throws(JSONException::class)
    fun parseNativeAd(response: JSONObject): NativeAd2 {
        throw JSONException("No ad in the response")
    }
}
