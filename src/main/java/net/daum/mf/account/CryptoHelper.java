package net.daum.mf.account;

import android.content.Context;

/**
 * Key helper of the account encryption: hex conversion, and the master keys. The keys are the SDK's hidden
 * key material, which is not part of this tree: none is recovered here, so asking for one fails.
 */
public final class CryptoHelper {

    private CryptoHelper() {
    }

    public static String getMasterKey(Context context) {
        throw new UnsupportedOperationException("hidden key material is not part of this build");
    }

    public static String getMasterKey2(Context context) {
        throw new UnsupportedOperationException("hidden key material is not part of this build");
    }

    public static String getNullMasterKey() {
        throw new UnsupportedOperationException("hidden key material is not part of this build");
    }

    public static byte[] hexToByteArray(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
