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
        private val callbacks = mutableListOf<() -> Unit>()

        fun trigger() {
            if (triggered) return
            triggered = true
            callbacks.forEach { it() }
        }

        /** Same as addCallback. */
        fun onTriggered(callback: () -> Unit) = addCallback(callback)

        /** Runs callback once when the event is triggered. */
        fun addCallback(callback: () -> Unit) {
            callbacks.add(callback)
        }

        fun isTriggered(): Boolean = triggered

        fun fire() = trigger()

        fun isFired(): Boolean = triggered

        fun isReady(): Boolean = triggered

        fun dispatch() = trigger()
    }

    /** The video playback events of the ad and their trackers. */
    class VideoEvents(private val trackers: List<String>) {
        fun eventTrackers(): List<String> = trackers
    }

    /** Blocks the ad: it is not shown again. */
    inner class Blocker {
        fun block() {
            blocked = true
        }
    }

    /** True once the ad was blocked. */
    var blocked: Boolean = false
        private set

    fun blocker(): Blocker = Blocker()

    fun clickEvents(): Event = click

    fun impression(): Event = impression

    fun click(): Event = click

    fun impressionEvents(): Event = impression

    /** The ad's click trackers (its top-level trackers). */
    fun eventTrackers(): List<String> = nativeAd.trackers.trackers

    fun videoEvents(): VideoEvents = VideoEvents(nativeAd.trackers.trackers)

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
