/*
 * Starts a BLE scan limited by ScanConfig.SCAN_TIMEOUT and checks each advertisement for the
 * lock's target machine id. On a match, it stops scanning and connects, and the connection outcome
 * goes to onResult.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import android.bluetooth.BluetoothDevice
import scan.ScanCallback2
import timber.log.Timber
import device.protocol.AdDataParser
import device.protocol.ScanConfig
import ble.BleClient
import trip.state.ResultState

/**
 * 스캔 후 대상 기기를 찾으면 스캔을 멈추고 연결
 */
internal class StartScanAction(
    private val onResult: (result: ResultState) -> Unit,
    private val lock: TbitHubLock
) : () -> Int {
    /**
     * invoke returns whatever Int BleClient.startScan returns.
     */
    override fun invoke() = BleClient.startScan(object : ScanCallback2 {
        override fun onDeviceFounded(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
            // The machine id is resolved from the raw advertisement bytes, and devices with any
            // other id are ignored.
            if (AdDataParser.resolveMachineIdByAdData(scanRecord) == lock.targetMachineId) {
                Timber.tag("TBIT_HUBLOCK").d("${lock.targetMachineId} found")
                lock.runAction(StopScanAction)
                lock.connect(onResult)
            }
        }

        override fun onScanStart() {
            Timber.tag("TBIT_HUBLOCK").d("Scan Start")
        }

        override fun onScanStop() {
            Timber.tag("TBIT_HUBLOCK").d("Scan Stop")
            // Any scan stop reports Cancel through the same onResult that connect uses.
            onResult(ResultState.Cancel)
        }

        override fun onScanCanceled() {
            Timber.tag("TBIT_HUBLOCK").d("Scan Cancel")
        }
    }, ScanConfig.SCAN_TIMEOUT)
}
