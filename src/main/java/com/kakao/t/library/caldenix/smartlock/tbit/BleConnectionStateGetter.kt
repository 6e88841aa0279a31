/*
 * Exposes the BLE client's connection-state query as a no-argument function, so it can be passed
 * to runOnBle.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import ble.BleClient

internal object BleConnectionStateGetter : () -> Int {
    override fun invoke() = BleClient.getBleConnectionState()
}
