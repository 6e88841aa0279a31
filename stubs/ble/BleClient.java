/*
 * Stand-in for the lock vendor's BLE SDK (the Tbit smart-lock client), which no registry serves. It models
 * the case "no lock of this vendor in radio range": scans end without a find, connects and commands
 * answer with an error code, so the app takes its server (LTE) path to open and close the lock.
 */
package ble;

import android.content.Context;

import callback.BleResultCallback;
import callback.PacketListener;
import protocol.BleInitCallback;
import scan.ScanCallback2;

public final class BleClient {
    /** The answer of every command that finds no lock to talk to. */
    public static final int NO_DEVICE = -1;

    private static boolean initialized;

    private BleClient() {
    }

    public static void initialize(Context context, BleInitCallback callback) {
        initialized = true;
    }

    public static boolean hasInitialized() {
        return initialized;
    }

    public static void destroy() {
        initialized = false;
    }

    public static void disConnect() {
    }

    public static boolean isConnected() {
        return false;
    }

    /** 0: disconnected (the vendor reports 3 and 4 for a live link). */
    public static int getBleConnectionState() {
        return 0;
    }

    /** Returns the request code: 0 when the scan ran (and ended without a find). */
    public static int startScan(ScanCallback2 callback, long timeoutMillis) {
        callback.onScanStart();
        callback.onScanStop();
        return 0;
    }

    public static void stopScan() {
    }

    public static void connect(String machineId, String key, BleResultCallback callback, Runnable onDisconnected) {
        callback.onResult(NO_DEVICE);
    }

    public static void lock(BleResultCallback callback) {
        callback.onResult(NO_DEVICE);
    }

    public static void unlock(BleResultCallback callback) {
        callback.onResult(NO_DEVICE);
    }

    public static void commonCommand(int commandId, int key, Byte[] value, BleResultCallback callback, PacketListener listener) {
        callback.onResult(NO_DEVICE);
    }
}
