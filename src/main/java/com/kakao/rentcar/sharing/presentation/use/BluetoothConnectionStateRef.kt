/*
 * Exposes AppKeyState's bluetoothConnectionState as a singleton property reference, so code that
 * expects a property reference can read it.
 */
package com.kakao.rentcar.sharing.presentation.use

import kotlin.jvm.internal.PropertyReference1Impl

internal object BluetoothConnectionStateRef : PropertyReference1Impl(
    AppKeyState::class.java,
    "bluetoothConnectionState",
    "getBluetoothConnectionState()Lcom/kakao/t/library/bluetoothutil/BluetoothConnectionState;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not an AppKeyState fails this cast and throws.
        return (receiver as AppKeyState).bluetoothConnectionState
    }
}
