/*
 * Holds the app-key screen state: one Async for the Bluetooth connection attempt and one for each
 * car command, the latest Bluetooth status, a ping report, and the time of the last sent command.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.bluetoothutil.BluetoothEvent
import com.kakao.t.library.bluetoothutil.BluetoothStatus
import com.kakao.library.melvomex.ReceiveResult
import java.time.ZonedDateTime

data class AppKeyState(
    val connectMelvomexAsync: Async<BluetoothEvent> = Uninitialized,
    val bluetoothConnectionState: BluetoothStatus? = null,
    val unlockDoorAsync: Async<Unit> = Uninitialized,
    val lockDoorAsync: Async<Unit> = Uninitialized,
    val hornAsync: Async<Unit> = Uninitialized,
    val hazardLightAsync: Async<Unit> = Uninitialized,
    val pingAsync: Async<ReceiveResult.UpdateCarStateReport> = Uninitialized,
    val lastSentCommandTime: ZonedDateTime? = null
) : MavericksState {
    /**
     * Computed once for each state copy. It is true while any of the unlock, lock, horn or
     * hazard-light commands is in flight, and ignores the connection and ping.
     */
    val isLoading: Boolean = hornAsync is Loading
        || hazardLightAsync is Loading
        || lockDoorAsync is Loading
        || unlockDoorAsync is Loading
}
