/*
 * Derives availability from the paused and destroyed flags: setting either flag recomputes
 * isAvailable as not paused and not destroyed. The constructor callback is the listener of the
 * availability flag.
 */
package com.kakao.adfit.nativead

import com.kakao.adfit.util.ObservableFlag

class VisibilityState(private val onAvailableStateChanged: () -> Unit) {
    /**
     * Starts true to match the initial flags, both false.
     */
    private val availableState = ObservableFlag(true) { onAvailableStateChanged() }
    private val pausedState = ObservableFlag(false) { updateAvailable() }
    private val destroyedState = ObservableFlag(false) { updateAvailable() }

    var isAvailable: Boolean by availableState
        private set

    var isPaused: Boolean by pausedState

    var isDestroyed: Boolean by destroyedState

    private fun updateAvailable() {
        // Example: isPaused = true makes isAvailable false, and clearing it again restores true
        // unless the state is destroyed.
        isAvailable = !isPaused && !isDestroyed
    }
}
