// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

public class LabelTransition {
    private final Transition entrance, exit;
    private LabelTransition(Transition entrance, Transition exit) { this.entrance = entrance; this.exit = exit; }
    public static LabelTransition from(Transition entrance, Transition exit) { return new LabelTransition(entrance, exit); }
}
