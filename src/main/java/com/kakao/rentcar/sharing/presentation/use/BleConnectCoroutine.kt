/*
 * Starts a BLE connection to the booked car through appKeyViewModel unless it is already
 * connected.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.withState
import com.kakao.t.library.bluetoothutil.BluetoothStatus

fun UseFragment.bleConnect() {
    // withState reads the current state once, synchronously; it is not observed.
    val currentBluetoothConnectionState = withState(appKeyViewModel) { state -> state.bluetoothConnectionState }
    // Already connected: nothing to do.
    if (currentBluetoothConnectionState is BluetoothStatus.Connect) {
        return
    }

    appKeyViewModel.connectBle(args.booking.simNumber)
}
