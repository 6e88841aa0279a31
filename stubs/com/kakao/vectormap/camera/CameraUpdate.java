// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.camera;

/** A change of the camera: from the current position to the next one. */
public final class CameraUpdate {
    public interface Change { CameraPosition apply(CameraPosition current); }

    private final Change change;

    CameraUpdate(Change change) { this.change = change; }

    public CameraPosition applyTo(CameraPosition current) { return change.apply(current); }
}
