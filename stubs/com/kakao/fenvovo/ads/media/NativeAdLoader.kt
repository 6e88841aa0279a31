/*
 * Stand-in for the ad SDK's native ad loader (com.kakao.fenvovo, not served by the registry): no ad
 * network here, so every request ends with "no ad" (no fill), delivered on the main thread.
 */
package com.kakao.fenvovo.ads.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

class NativeAdLoader(val context: Context, val lifecycleOwner: LifecycleOwner, val clientId: String) {

    constructor(activity: FragmentActivity, clientId: String) : this(activity, activity, clientId)

    constructor(fragment: Fragment, clientId: String) : this(fragment.requireContext(), fragment, clientId)

    interface AdLoadListener {
        fun onAdLoaded(loader: NativeAdLoader, binders: List<NativeAdBinder>)
        fun onAdLoadError(loader: NativeAdLoader, errorCode: Int)
    }

    fun load(count: Int, listener: AdLoadListener) {
        Handler(Looper.getMainLooper()).post { listener.onAdLoadError(this, NO_AD) }
    }

    companion object {
        /** The request was valid but no ad was available. */
        const val NO_AD = 202
    }
}
