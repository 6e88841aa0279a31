/*
 * Turns a producer scope into a callback that offers each BluetoothStatus to its channel; trySend
 * never suspends, and a refused value is dropped.
 */
package com.kakao.library.melvomex

import com.kakao.t.library.bluetoothutil.BluetoothStatus
import kotlinx.coroutines.channels.ProducerScope

internal class ConnectionStateSender(
    private val producer: ProducerScope<BluetoothStatus>,
) : (BluetoothStatus) -> Unit {
    override fun invoke(bluetoothConnectionState: BluetoothStatus) {
        producer.trySend(bluetoothConnectionState)
    }
}
