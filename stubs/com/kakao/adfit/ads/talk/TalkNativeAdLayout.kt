/*
 * Stand-in for the ad SDK's talk native ad layout (com.kakao.adfit.ads.talk.TalkNativeAdLayout),
 * outside code that no registry serves; only the members the SDK sources in the tree call. It
 * names the container view of an ad and its media view.
 */
package com.kakao.adfit.ads.talk

import android.view.View

class TalkNativeAdLayout private constructor(
    val containerView: View,
    val mediaAdView: View
) {
    class Builder(private val containerView: View) {
        private var mediaAdView: View? = null

        fun setMediaAdView(view: View): Builder {
            mediaAdView = view
            return this
        }

        fun build(): TalkNativeAdLayout =
            TalkNativeAdLayout(containerView, requireNotNull(mediaAdView) { "media ad view not set" })
    }
}
