// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.izmobilereader;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import java.util.Vector;

/**
 * The native recognition engine. It is not on this device: every call answers ENGINE_MISSING and
 * leaves its result objects empty.
 */
public class IZMobileReaderJNI {
    public static final int ENGINE_MISSING = -1;

    public int init(Context context) { return ENGINE_MISSING; }

    public int release() { return 0; }

    public int setConfigurations(int group, int key, String value) { return ENGINE_MISSING; }

    public int setDomain(int type, Vector<String> keys, Vector<String> values) { return ENGINE_MISSING; }

    public int setLanguageCode(int type, int code) { return ENGINE_MISSING; }

    public int setBizRegiDb(String path) { return ENGINE_MISSING; }

    public int recognize(int format, byte[] image, int length, int width, int height, Rect guide, int type, IZMobileReaderResult result) {
        return ENGINE_MISSING;
    }

    public int transformPerspective(int format, byte[] image, int length, int width, int height, Point[] corners, IZMobileReaderResultRgb result) {
        return ENGINE_MISSING;
    }

    public int findEdgePoints(int format, byte[] image, int length, int width, int height, Rect guide, Rect inner, Rect outer, Point[] corners) {
        return ENGINE_MISSING;
    }

    public int ProcessIDCardIdentificationWithDataPtr(int format, byte[] rgb, int length, int width, int height, IZMobileReaderResultCopyCheck result) {
        return ENGINE_MISSING;
    }

    public int findEdgePointsUseDL(int format, byte[] image, int length, int width, int height, Rect guide, Rect inner, Rect outer, Point[] corners) {
        return ENGINE_MISSING;
    }
}
