// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import android.content.Context;

/** The native image codec (TIFF); it is not on this device, so it cannot be initialised and converts nothing. */
public class ImageConverter {
    public ImageConverter(Context context) {
    }

    public boolean initImageIOAdapter() { return false; }

    public byte[] saveImageMem(byte[] image, int xRes, int yRes, double quality) { return null; }

    public byte[] mergeTiffMem(byte[] first, byte[] second) { return null; }
}
