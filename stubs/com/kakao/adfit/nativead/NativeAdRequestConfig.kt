/*
 * Stand-in for the ad SDK's native ad request settings
 * (com.kakao.adfit.nativead.NativeAdRequestConfig), outside code that no registry serves; only
 * the members the SDK sources in the tree read. No ad server is set here (no ads are served).
 */
package com.kakao.adfit.nativead

import android.content.Context

class NativeAdRequestConfig(context: Context) {
    var serverUrl: String = ""
    var clientId: String? = null
    var headers: Map<String, String> = emptyMap()
}
