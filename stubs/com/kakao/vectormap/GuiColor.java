// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import com.kakao.vectormap.internal.IGuiJsonBuilder;
import java.io.IOException;

/** A colour of a GUI element, as ARGB. */
public class GuiColor {
    private final int color;

    public GuiColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** Writes the colour as its r, g, b, a parts. */
    public void toJson(IGuiJsonBuilder builder) throws IOException {
        builder.addValue("r", (color >> 16) & 0xff);
        builder.addValue("g", (color >> 8) & 0xff);
        builder.addValue("b", color & 0xff);
        builder.addValue("a", (color >>> 24) & 0xff);
    }
}
