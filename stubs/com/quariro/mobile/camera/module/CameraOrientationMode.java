// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.camera.module;

import com.quariro.mobile.data.MIDReaderProfile;

/** Whether the camera screen is fixed in portrait or landscape (from the profile). */
public class CameraOrientationMode {
    private static final CameraOrientationMode instance = new CameraOrientationMode();

    public static CameraOrientationMode getInstance() { return instance; }

    public CameraConstants.MLCameraMode getOrientationFixedMode() {
        return MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT
                ? CameraConstants.MLCameraMode.PORTRAIT_FIXED_MODE
                : CameraConstants.MLCameraMode.LANDSCAPE_FIXED_MODE;
    }
}
