// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

/** Keeps the camera on one label while tracking. */
public class TrackingManager {
    private Label trackingLabel;
    private boolean trackingRotation;
    public void startTracking(Label label) { trackingLabel = label; }
    public void stopTracking() { trackingLabel = null; }
    public void setTrackingRotation(boolean trackingRotation) { this.trackingRotation = trackingRotation; }
    public Label getTrackingLabel() { return trackingLabel; }
}
