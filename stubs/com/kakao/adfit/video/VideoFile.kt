/*
 * Stand-in for the ad SDK's VAST media file (com.kakao.adfit.video.VideoFile), outside code that no registry
 * serves; only the members the SDK sources in the tree read.
 */
package com.kakao.adfit.video

/** One encoding of the ad's video: its URL, size in pixels and bitrate (kbps). */
class VideoFile(
    val url: String,
    val width: Int,
    val height: Int,
    val bitrate: Int,
)
