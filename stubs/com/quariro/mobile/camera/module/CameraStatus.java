// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.camera.module;

public class CameraStatus {
    /** Set while the user has paused the camera. */
    public static boolean cameraStoppedByUser = false;
}
