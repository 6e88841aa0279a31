/*
 * Each tick reads the lock's BLE connection state and emits a matching arrival state; any state
 * other than 3 or 4 also disconnects the lock after emitting.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import timber.log.Timber

import kotlinx.coroutines.flow.FlowCollector

import trip.state.ArrivalState

internal class BleStateCollector(private val lock: TbitHubLock) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val state = lock.runOnBle(BleConnectionStateGetter)
        Timber.tag("TBIT_HUBLOCK").d("listenBluetoothConnectionState $state")

        if (state == 3 || state == 4) {
            lock.arrivalStateFlow.emit(ArrivalState.Departed)
        } else {
            // A missing adapter counts as enabled, so it yields Waiting rather than Arrived.
            val isEnabled = lock.bluetoothAdapter()?.isEnabled ?: true
            // 블루투스가 꺼져 있으면 Arrived, 그 외에는 Waiting을 보낸 뒤 연결을 끊는다.
            if (!isEnabled) lock.arrivalStateFlow.emit(ArrivalState.Arrived)
            else lock.arrivalStateFlow.emit(ArrivalState.Waiting)
            lock.disconnect()
        }
    }
}
