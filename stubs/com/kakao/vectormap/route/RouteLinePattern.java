// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

public class RouteLinePattern {
    private final int patternResId;
    private final float distance;
    private int symbol;
    /** Whether a pin is drawn at the start / end of the line. */
    public boolean pinStart, pinEnd;
    private RouteLinePattern(int patternResId, float distance) { this.patternResId = patternResId; this.distance = distance; }
    public static RouteLinePattern from(int patternResId, float distance) { return new RouteLinePattern(patternResId, distance); }
    public static RouteLinePattern from(int patternResId, int symbol, float distance) {
        RouteLinePattern pattern = new RouteLinePattern(patternResId, distance);
        pattern.symbol = symbol;
        return pattern;
    }
}
