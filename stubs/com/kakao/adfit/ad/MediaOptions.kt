/*
 * Stand-in for the ad SDK's media options (com.kakao.adfit.ad.MediaOptions), outside code that no
 * registry serves; the SDK sources in the tree only pass it along.
 */
package com.kakao.adfit.ad

class MediaOptions {
    /** How long (ms) the answered ad may be cached; none given here. */
    val cacheTime: Long? = null
}
