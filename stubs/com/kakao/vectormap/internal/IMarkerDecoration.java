// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; members as its implementation in the tree declares them.
package com.kakao.vectormap.internal;

import android.graphics.Bitmap;
import android.graphics.Point;

public interface IMarkerDecoration {
    String getAssetId();
    String getAssetPath();
    Bitmap getBitmap();
    int getOffsetX();
    int getOffsetY();
    int getResourceId();
    int getStrokeColor();
    int getStrokeWidth();
    String getText();
    int getTextColor();
    int getTextSize();
    boolean isText();
}
