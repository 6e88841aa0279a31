/*
 * Declares a video playback contract with readable state, position and duration, a writable
 * volume, change listeners and play controls; mute and unmute only write volume.
 */
package com.kakao.adfit.ads.media

interface FenvoVoVideoAdController {

    enum class State {
        IDLE,
        INITIALIZED,
        LOADING,
        PLAYING,
        PAUSED,
        COMPLETED,
        ERROR
    }

    val state: State
    val isPrepared: Boolean
    val isPlaying: Boolean
    val currentPosition: Int
    val duration: Int
    var volume: Float

    var onStateChangedListener: ((state: State) -> Unit)?
    var onProgressChangedListener: ((duration: Int) -> Unit)?
    var onVolumeChangedListener: ((volume: Float) -> Unit)?

    fun prepare()
    fun play()
    fun pause()

    /**
     * Both defaults go through the volume setter, so an implementation's setter logic also runs
     * here.
     */
    fun mute() {
        volume = 0f
    }

    fun unmute() {
        volume = 1f
    }

    fun resetPosition()
}
