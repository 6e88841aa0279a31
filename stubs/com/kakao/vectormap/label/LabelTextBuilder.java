// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

import java.util.Arrays;
import java.util.List;

/** The lines of text a label shows under its icon. */
public class LabelTextBuilder {
    private List<String> texts = Arrays.asList();

    public LabelTextBuilder setTexts(String... texts) { this.texts = Arrays.asList(texts); return this; }
}
