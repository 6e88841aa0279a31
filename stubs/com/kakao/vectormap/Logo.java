// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

public final class Logo {
    private int alignment;
    private float x, y;
    public void setPosition(int alignment, float x, float y) { this.alignment = alignment; this.x = x; this.y = y; }
}
