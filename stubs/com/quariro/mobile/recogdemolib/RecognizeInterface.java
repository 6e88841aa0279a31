// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.recogdemolib;

import android.app.Activity;
import android.graphics.Rect;
import com.quariro.izmobilereader.IZMobileReaderJNI;

/**
 * Recognises the card in the captured picture. Without the engine every recognition ends at once
 * with ENGINE_MISSING, so the caller goes on to its manual path.
 */
public class RecognizeInterface {
    public interface RecognizeFinishListener {
        void onFinish(int recogState);
    }

    private final Activity activity;
    private final RecognizeFinishListener listener;

    public RecognizeInterface(Activity activity, Rect guideRect, int recogType, RecognizeFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startRecognizeAutoCrop() {
        activity.runOnUiThread(() -> listener.onFinish(IZMobileReaderJNI.ENGINE_MISSING));
    }
}
