/*
 * Stand-in for the lock vendor's BLE SDK (the Tbit smart-lock client), which no registry serves. It models
 * the case "no lock of this vendor in radio range": scans end without a find, connects and commands
 * answer with an error code, so the app takes its server (LTE) path to open and close the lock.
 */
package ble.client;

import android.content.Context;

import ble.callback.ConnectCallback;
import ble.result.BleStringQueryResult;
import device.protocol.ProtocolConfig;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

public final class BleClient {
    /** The answer of every command that finds no lock to talk to. */
    public static final int NO_DEVICE = -1;

    private static boolean initialized;

    private BleClient() {
    }

    public static void initialize(Context context, ProtocolConfig config) {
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

    public static void connect(String hubId, String key, ConnectCallback callback, Consumer<byte[]> onReceive) {
        callback.onConnectResult(NO_DEVICE);
    }

    public static void commonCommand(byte commandId, byte key, Byte[] value, IntConsumer onResult, Consumer<BleStringQueryResult> onQueryResult) {
        onResult.accept(NO_DEVICE);
    }

    public static void bleLock(IntConsumer onResult) {
        onResult.accept(NO_DEVICE);
    }

    public static void bleLockEnable(IntConsumer onResult) {
        onResult.accept(NO_DEVICE);
    }
}
