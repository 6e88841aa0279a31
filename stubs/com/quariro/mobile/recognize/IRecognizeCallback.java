// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.recognize;

/** Told when a recognition task ends. */
public interface IRecognizeCallback {
    void onFinish();
}
