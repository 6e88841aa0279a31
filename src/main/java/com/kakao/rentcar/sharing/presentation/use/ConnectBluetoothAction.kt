/*
 * Wraps a UseFragment as a no-argument function that calls its connectBluetooth.
 */
package com.kakao.rentcar.sharing.presentation.use

private class ConnectBluetoothAction(private val fragment: UseFragment) : () -> Unit {
    override fun invoke() {
        fragment.connectBluetooth()
    }
}
