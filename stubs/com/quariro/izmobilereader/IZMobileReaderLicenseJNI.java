// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.izmobilereader;

import android.content.Context;

/** The reader's licence check. There is no licence on this device, so it refuses (any non-zero code). */
public class IZMobileReaderLicenseJNI {
    public static final int LICENSE_REFUSED = -1;

    public static int checkLicense(Context context) { return LICENSE_REFUSED; }

    /** The card types the licence allows: none. */
    public static int[] getRecognitionType() { return new int[0]; }
}
