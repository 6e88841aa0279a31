/*
 * Stand-in for the ad SDK's request URL builder (com.kakao.adfit.ad.RequestUrlBuilder), outside
 * code that no registry serves; only the members the SDK sources in the tree call. It adds the
 * ad count to the URL the config names.
 */
package com.kakao.adfit.ad

import android.net.Uri
import com.kakao.adfit.nativead.NativeAdRequestConfig

class RequestUrlBuilder(private val config: NativeAdRequestConfig) {
    private var count: Int = 1

    fun setCount(count: Int): RequestUrlBuilder {
        this.count = count
        return this
    }

    fun build(): String {
        val builder = Uri.parse(config.serverUrl).buildUpon()
        config.clientId?.let { builder.appendQueryParameter("id", it) }
        return builder.appendQueryParameter("cnt", count.toString()).build().toString()
    }
}
