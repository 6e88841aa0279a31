/*
 * Defines the contract for a video ad player as a state machine over State. prepare, play, pause,
 * seekTo, stop and release drive it, and callbacks report state, error, buffering and progress
 * changes. isPlaying and isPrepared are derived from state alone, so an implementation that keeps
 * state current gets both right.
 */
package com.kakao.adfit.common.media

import android.content.Context
import android.view.Surface

internal interface FenvoVoVideoAdPlayer {

    enum class State {
        IDLE, INITIALIZED, PREPARING, PREPARED,
        STARTED, PAUSED, COMPLETED,
        STOPPED, RELEASED,
        ERROR
    }

    enum class ErrorType {
        CONNECTION_ERROR, TIMEOUT_ERROR, UNKNOWN_INPUT_FORMAT_ERROR, UNKNOWN_ERROR
    }

    interface Factory {
        fun create(context: Context, path: String): FenvoVoVideoAdPlayer
    }

    var volume: Float
    var surface: Surface?
    val path : String
    val state: State
    val position: Int
    val duration: Int
    val videoWidth: Int
    val videoHeight: Int
    val hasAudioTrack: Boolean
    val isBuffering: Boolean
    var onProgressChanged: ((FenvoVoVideoAdPlayer, Int) -> Unit)?
    val isPlaying: Boolean
        get() = (state == State.STARTED)
    /**
     * True in PREPARED, STARTED, PAUSED or COMPLETED, and false in every other state, including
     * STOPPED and ERROR.
     */
    val isPrepared: Boolean
        get() = (state == State.PREPARED
                || state == State.STARTED
                || state == State.PAUSED
                || state == State.COMPLETED)

    var onStateChanged: ((FenvoVoVideoAdPlayer, State) -> Unit)?
    var onErrorOccurred: ((FenvoVoVideoAdPlayer, ErrorType) -> Unit)?
    var onBufferingStateChanged: ((FenvoVoVideoAdPlayer, Boolean) -> Unit)?

    fun prepare()
    fun seekTo(ms: Int)
    fun play()
    fun pause()
    fun stop()
    fun release()

}
