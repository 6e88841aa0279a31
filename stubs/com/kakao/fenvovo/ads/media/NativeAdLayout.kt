/*
 * Stand-in for the ad SDK's native ad layout (com.kakao.fenvovo, not served by the registry): the
 * views an ad is drawn into.
 */
package com.kakao.fenvovo.ads.media

import android.view.View
import android.view.ViewGroup

class NativeAdLayout private constructor(
    val container: ViewGroup,
    val mediaAdView: MediaAdView?,
    val adInfoIconView: View?,
) {
    class Builder(private val container: ViewGroup) {
        private var mediaAdView: MediaAdView? = null
        private var adInfoIconView: View? = null

        fun setContainerViewClickable(clickable: Boolean) = apply { container.isClickable = clickable }
        fun setMediaAdView(view: MediaAdView) = apply { mediaAdView = view }
        fun setAdInfoIconView(view: View) = apply { adInfoIconView = view }
        fun build() = NativeAdLayout(container, mediaAdView, adInfoIconView)
    }
}
