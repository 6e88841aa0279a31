// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.camera;

/** How long a camera move takes, in milliseconds. */
public final class CameraAnimation {
    private final int duration;
    private CameraAnimation(int duration) { this.duration = duration; }
    public static CameraAnimation from(int duration) { return new CameraAnimation(duration); }
    public int getDuration() { return duration; }
}
