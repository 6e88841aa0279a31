/*
 * Holds the settings for an animated camera move: a duration, plus flags for automatic elevation
 * and for consecutive animation.
 */
package com.kakao.vectormap;

public final class CameraAnimation {

    boolean autoElevation;
    boolean isConsecutive;
    /**
     * Public as well as reachable through getDuration and setDuration; no range check is applied
     * on either path.
     */
    public int duration;

    /**
     * The one-argument form leaves both flags false.
     */
    public CameraAnimation(int duration) {
        this(false, false, duration);
    }

    public CameraAnimation(boolean autoElevation, boolean consecutive, int duration) {
        this.autoElevation = autoElevation;
        this.isConsecutive = consecutive;
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean isAutoElevation() {
        return this.autoElevation;
    }

    public boolean isConsecutive() {
        return this.isConsecutive;
    }

    public void setAutoElevation(boolean autoElevation) {
        this.autoElevation = autoElevation;
    }

    public void setConsecutive(boolean consecutive) {
        this.isConsecutive = consecutive;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
