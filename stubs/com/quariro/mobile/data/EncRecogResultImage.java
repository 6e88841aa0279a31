// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import android.content.Context;

/** The result image holder for encrypted images; this device has no key store, so images are kept as they are. */
public class EncRecogResultImage extends NoEncRecogResultImage {
    public EncRecogResultImage(Context context) {
    }
}
