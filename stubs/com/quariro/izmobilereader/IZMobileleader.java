// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.izmobilereader;

import android.app.Activity;
import android.content.Context;

/** The reader's entry point over the engine; without the engine every call fails. */
public class IZMobileleader extends IZMobileReaderJNI {
    public int init(Activity activity) { return init((Context) activity); }
}
