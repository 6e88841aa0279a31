// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.izmobilereader;

/** An RGB image the engine hands back (a cropped / straightened card). */
public class IZMobileReaderResultRgb {
    public byte[] rgbData;
    public int rgbDataLen;
    public int rgbWidth;
    public int rgbHeight;

    public void clear() {
        rgbData = null;
        rgbDataLen = rgbWidth = rgbHeight = 0;
    }
}
