// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

public class RouteLinePattern {
    private final int patternResId;
    private final float distance;
    private RouteLinePattern(int patternResId, float distance) { this.patternResId = patternResId; this.distance = distance; }
    public static RouteLinePattern from(int patternResId, float distance) { return new RouteLinePattern(patternResId, distance); }
}
