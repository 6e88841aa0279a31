/*
 * Stand-in for the ad SDK's parsed VAST video ad (com.kakao.adfit.vast.VastAd), outside code that
 * no registry serves; only the members the SDK sources in the tree read.
 */
package com.kakao.adfit.vast

class VastAd(
    val durationText: String?,
    /** The ad's video files (one per encoding); null when the VAST names none. */
    val mediaFiles: List<com.kakao.adfit.video.VideoFile>? = null,
)
