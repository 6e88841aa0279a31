/*
 * Stand-in for the ad SDK's advertising id value (com.kakao.adfit.util.AdIdInfo), outside code that
 * no registry serves; only the members the SDK sources in the tree read.
 */
package com.kakao.adfit.util

data class AdIdInfo(
    val adId: String,
    val isLimited: Boolean
)
