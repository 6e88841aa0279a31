// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.izmobilereader;

import android.graphics.Rect;

/** What one recognition call fills in: the card type, its image and the guide / screen rects. */
public class IZMobileReaderResult {
    public int type;
    public byte[] rgbData;
    public int rgbDataLen;
    public int rgbWidth;
    public int rgbHeight;
    public Rect guideRect = new Rect();
    public Rect screenRect = new Rect();

    public void clear() {
        type = 0;
        rgbData = null;
        rgbDataLen = rgbWidth = rgbHeight = 0;
        guideRect.setEmpty();
        screenRect.setEmpty();
    }
}
