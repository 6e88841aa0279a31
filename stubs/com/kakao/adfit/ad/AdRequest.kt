/*
 * Stand-in for the ad SDK's ad request (com.kakao.adfit.ad.AdRequest), outside code that no
 * registry serves; only what the SDK sources in the tree build on. It holds the request; no ad
 * server is called here (no ads are served).
 */
package com.kakao.adfit.ad

import org.json.JSONObject

open class AdRequest(
    val url: String,
    val parser: (JSONObject) -> Any?,
    val count: Int,
    val headers: Map<String, String>,
    val onResponse: (Any?) -> Unit,
    val onError: (Any?, Any?, Any?) -> Unit
) {
    var isCanceled: Boolean = false
        private set

    fun cancel() {
        isCanceled = true
    }
}
