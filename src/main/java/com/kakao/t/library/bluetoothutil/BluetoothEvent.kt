/*
 * Closed set of singleton Bluetooth events, so an exhaustive when can match every case.
 */
package com.kakao.t.library.bluetoothutil

sealed interface BluetoothEvent {
    object Started : BluetoothEvent
    object Stopped : BluetoothEvent
    object Failed : BluetoothEvent

    object Found : BluetoothEvent
    object Timeout : BluetoothEvent
}
