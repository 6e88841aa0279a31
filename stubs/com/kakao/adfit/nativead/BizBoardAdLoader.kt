/*
 * Stand-in for the ad SDK's talk (biz board) ad loader (com.kakao.adfit.nativead.BizBoardAdLoader), outside code that no
 * registry serves. No ads are served here: each load is answered, on the main thread, with a NO_AD failure.
 */
package com.kakao.adfit.nativead

import android.os.Handler
import android.os.Looper
import com.kakao.adfit.ad.MediaOptions
import com.kakao.adfit.ads.AdError

class BizBoardAdLoader(val name: String, private val config: NativeAdRequestConfig) {

    /** One answered ad: the response's id, the ad, its media options and its banner image. */
    class Response(
        val responseId: String,
        val adInfo: NativeAd2,
        val mediaOptions: MediaOptions?,
        val banner: MotionAdBase,
    )

    interface LoadListener {
        fun onLoadStart()
        fun onLoadSuccess(response: Response, message: String)
        fun onLoadFailure(code: Int, message: String, options: MediaOptions?)
    }

    var isLoading: Boolean = false
        private set

    private val handler = Handler(Looper.getMainLooper())

    fun load(listener: LoadListener) {
        isLoading = true
        listener.onLoadStart()
        handler.post {
            isLoading = false
            listener.onLoadFailure(AdError.NO_AD.errorCode, "$name: no ad [unit = ${config.adUnitId}]", null)
        }
    }
}
