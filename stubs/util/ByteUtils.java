/*
 * Stand-in for the lock vendor's BLE SDK (the Tbit smart-lock client), which no registry serves. It models
 * the case "no lock of this vendor in radio range": scans end without a find, connects and commands
 * answer with an error code, so the app takes its server (LTE) path to open and close the lock.
 */
package util;

public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] byteArrayToUnBoxed(Byte[] boxed) {
        byte[] out = new byte[boxed.length];
        for (int i = 0; i < boxed.length; i++) out[i] = boxed[i];
        return out;
    }

    public static String bytesToHexStringWithoutSpace(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
