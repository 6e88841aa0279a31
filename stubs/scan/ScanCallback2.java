/*
 * Stand-in for the lock vendor's BLE SDK (the Tbit smart-lock client), which no registry serves. It models
 * the case "no lock of this vendor in radio range": scans end without a find, connects and commands
 * answer with an error code, so the app takes its server (LTE) path to open and close the lock.
 */
package scan;

import android.bluetooth.BluetoothDevice;

public interface ScanCallback2 {
    void onScanStart();

    void onScanStop();

    void onScanCanceled();

    void onDeviceFounded(BluetoothDevice device, int rssi, byte[] scanRecord);
}
