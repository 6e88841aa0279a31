/*
 * Stand-in for the ad SDK's ad event handler (com.kakao.adfit.ad.AdEventHandler), outside code
 * that no registry serves; only the members the SDK sources in the tree call. No ads are served
 * here, so no event is ever triggered unless trigger() is called.
 */
package com.kakao.adfit.ad

import android.content.Context
import com.kakao.adfit.nativead.NativeAd2

open class AdEventHandler(context: Context, val nativeAd: NativeAd2) {

    /** One tracked event of the ad (impression, click, playback...). */
    class Event {
        private var triggered = false

        fun trigger() {
            triggered = true
        }

        fun isTriggered(): Boolean = triggered

        fun fire() = trigger()

        fun isFired(): Boolean = triggered

        fun isReady(): Boolean = triggered
    }

    private val impression = Event()
    private val click = Event()

    val tracking: Event = Event()
    val playback: Event = Event()

    fun impressionEvent(): Event = impression

    fun clickEvent(): Event = click

    private val exposure = Event()
    private val viewableImpression = Event()

    /** Any area of the ad's view was shown. */
    fun exposure(): Event = exposure

    /** The ad's view stayed shown long and wide enough to count as seen. */
    fun viewableImpression(): Event = viewableImpression
}
