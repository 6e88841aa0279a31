/*
 * Stand-in for the ad SDK's video event tracker (com.kakao.adfit.video.ExpandableVideoController), outside code
 * that no registry serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.video

import com.kakao.adfit.nativead.NativeAd3

/**
 * Follows the playback of a video asset: it records on the asset how far the video played and whether it can
 * still be played, and hands each tracking URL due to [send]. The VAST here carries no tracking URLs, so none is
 * sent.
 */
class ExpandableVideoController(
    private val video: NativeAd3.VideoAsset,
    private val send: (String) -> Unit,
) {
    private var started = false
    private var completed = false

    fun hasStarted(): Boolean = started

    fun onStart() {
        started = true
    }

    fun onResume() {}

    fun onPause() {}

    fun onComplete() {
        completed = true
        video.progress = video.duration
    }

    fun onError() {
        video.playable = false
    }

    /** The playback position, in the player's progress unit. */
    fun onProgress(progress: Int) {
        if (!completed) video.progress = progress
    }
}
