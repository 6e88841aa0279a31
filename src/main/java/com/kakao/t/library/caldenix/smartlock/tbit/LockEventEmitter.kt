/*
 * Emits Arrived to the lock's catalog repository and suspends until emit returns.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import trip.state.ArrivalState

internal class LockEventEmitter(private val lock: TbitHubLock) {
    suspend operator fun invoke() = lock.catalogRepository.emit(ArrivalState.Arrived)
}
