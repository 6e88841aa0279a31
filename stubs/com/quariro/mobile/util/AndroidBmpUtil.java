// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.util;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Encodes a bitmap as a 24-bit BMP file. */
public class AndroidBmpUtil {
    public static byte[] save(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), row = (w * 3 + 3) & ~3;
        ByteBuffer b = ByteBuffer.allocate(54 + row * h).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(54 + row * h).putInt(0).putInt(54)
                .putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24).putInt(0).putInt(row * h)
                .putInt(2835).putInt(2835).putInt(0).putInt(0);
        int[] pixels = new int[w];
        for (int y = h - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, w, 0, y, w, 1);
            for (int p : pixels) b.put((byte) p).put((byte) (p >> 8)).put((byte) (p >> 16));
            for (int i = w * 3; i < row; i++) b.put((byte) 0);
        }
        return b.array();
    }
}
