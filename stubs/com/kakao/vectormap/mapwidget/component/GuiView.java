// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.mapwidget.component;

/** A piece of an info window's body. */
public abstract class GuiView {
    private Vertical vertical = Vertical.Center;
    private Horizontal horizontal = Horizontal.Center;
    private boolean clickable;

    public void setAlign(Vertical vertical, Horizontal horizontal) { this.vertical = vertical; this.horizontal = horizontal; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
}
