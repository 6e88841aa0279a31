// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.mapwidget.component;

import android.graphics.Bitmap;

public class GuiImage extends GuiView {
    private final Bitmap bitmap;
    public GuiImage(Bitmap bitmap) { this.bitmap = bitmap; }
    public Bitmap getBitmap() { return bitmap; }
}
