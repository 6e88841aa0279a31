/*
 * Three singleton connection states; as data objects they get readable toString output.
 */
package com.kakao.t.library.bluetoothutil

sealed class BluetoothStatus {
    data object Connect : BluetoothStatus()

    data object Disconnect : BluetoothStatus()

    data object BluetoothOff : BluetoothStatus()
}
