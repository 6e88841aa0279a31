/*
 * Native ad request that passes AdRequest a parser turning the JSON response into a NativeAd2
 * through NativeAdParser.
 */
package com.kakao.adfit.nativead

import com.kakao.adfit.ad.AdRequest
import org.json.JSONObject

class NativeAdRequest(
    url: String,
    count: Int,
    headers: Map<String, String>,
    onResponse: (Any?) -> Unit,
    onError: (Any?, Any?, Any?) -> Unit
) : AdRequest(url, ResponseParser, count, headers, onResponse, onError) {

    /**
     * A function object, so it fits AdRequest's (JSONObject) -> NativeAd2 parser parameter.
     */
    internal object ResponseParser : (JSONObject) -> NativeAd2 {

        override operator fun invoke(response: JSONObject): NativeAd2 = parse(response)

        fun parse(response: JSONObject): NativeAd2 {
            return NativeAdParser.parseNativeAd(response)
        }
    }
}
