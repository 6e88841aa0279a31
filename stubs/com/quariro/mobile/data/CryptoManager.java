// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import android.content.Context;
import java.nio.charset.StandardCharsets;

/** The reader's data encryption. No key is provisioned on this device, so data passes unencrypted. */
public class CryptoManager {
    public static CryptoManager newInstance(Context context) { return new CryptoManager(); }

    public byte[] getEncryptMem(byte[] data) { return data; }

    public byte[] decrypt(byte[] data) { return data; }

    public String decryptToString(byte[] data) { return data == null ? "" : new String(data, StandardCharsets.UTF_8); }

    public void destroy() {
    }
}
