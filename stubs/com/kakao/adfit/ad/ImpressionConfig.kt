/*
 * Stand-in for the ad SDK's impression settings (com.kakao.adfit.ad.ImpressionConfig), outside code
 * that no registry serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.ad

class ImpressionConfig(
    val visibleRatio: Float = 0.5f,
    val visibleDurationMillis: Long = 1000L
) {
    companion object {
        @JvmStatic
        fun create(options: MediaOptions?): ImpressionConfig = ImpressionConfig()
    }
}
