/*
 * Stops the ongoing BLE scan; StartScanAction runs this once the target is found.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import ble.BleClient

/**
 * 스캔 중지
 */
internal object StopScanAction: () -> Unit {
    override fun invoke() {
        BleClient.stopScan()
    }
}
