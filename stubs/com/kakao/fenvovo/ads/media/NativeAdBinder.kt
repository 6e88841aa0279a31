/*
 * Stand-in for the ad SDK's native ad binder (com.kakao.fenvovo, not served by the registry): binds
 * one loaded ad to its layout. The stand-in loader never loads one, so nothing creates it here.
 */
package com.kakao.fenvovo.ads.media

class NativeAdBinder {
    interface AdClickListener {
        fun onAdClicked(binder: NativeAdBinder)
    }

    private var layout: NativeAdLayout? = null
    private var clickListener: AdClickListener? = null

    fun bind(layout: NativeAdLayout) {
        this.layout = layout
        layout.container.setOnClickListener { clickListener?.onAdClicked(this) }
    }

    fun unbind() {
        layout?.container?.setOnClickListener(null)
        layout = null
    }

    fun setAdClickListener(listener: AdClickListener?) {
        clickListener = listener
    }
}
