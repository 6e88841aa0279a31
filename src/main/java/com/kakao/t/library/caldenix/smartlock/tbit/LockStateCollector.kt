/*
 * Each tick maps the lock's connection check, or the exception it throws, to a BLE state on the
 * lock's flow.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import timber.log.Timber

import kotlinx.coroutines.flow.FlowCollector

import trip.state.BleState

internal class LockStateCollector(private val lock: TbitHubLock) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        Timber.tag("TBIT_HUBLOCK").d("listenLockState")
        try {
            if (lock.isLockConnected()) {
                lock.bleStateFlow.emit(BleState.Connecting)
            } else {
                lock.bleStateFlow.emit(BleState.Disconnected)
            }
        } catch (e: TbitHubLock.HubLockException.BleNotConnected) {
            lock.bleStateFlow.emit(BleState.Scanning)
        } catch (e: Exception) {
            lock.bleStateFlow.emit(BleState.Connected)
            Timber.tag("TBIT_HUBLOCK").d(e)
        }
    }
}
