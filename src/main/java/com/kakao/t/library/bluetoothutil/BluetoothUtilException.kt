/*
 * Sealed Bluetooth exceptions in which each singleton subtype fixes its own message.
 */
package com.kakao.t.library.bluetoothutil

sealed class BluetoothUtilException(override val message: String) : Exception(message) {
    data object IsNotConnected : BluetoothUtilException("bluetooth is not connected")
}
