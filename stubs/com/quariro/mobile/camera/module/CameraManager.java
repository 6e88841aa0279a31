// Stand-in for the ID-card reader SDK's camera module (com.quariro, not served by any registry): the device camera.
package com.quariro.mobile.camera.module;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

/**
 * Opens the camera and hands its frames to the reader. There is no camera here: opening fails
 * (onStartCameraFailed) and no frame or picture is ever delivered.
 */
public class CameraManager {
    private final CameraInterfaceModule.CameraResponseListener listener;
    private final View preview;
    private int orientation;
    private String flashMode = "off";
    private String savedFlashMode = "off";

    public CameraManager(Activity activity, CameraInterfaceModule.CameraResponseListener listener, int cameraId) {
        this.listener = listener;
        this.preview = new View(activity);
    }

    public View getPreview() { return preview; }
    public Point getPictureSize() { return new Point(0, 0); }
    public Point getPreviewResolution() { return new Point(0, 0); }
    public Point getPreviewSize() { return new Point(0, 0); }
    public int getPreviewOrientation() { return orientation; }
    public void changePreviewOrientation(int degree) { orientation = degree; }
    public void setCameraOrientation(CameraConstants.MLCameraMode mode) {
    }
    public void setPictureDesireResolution(int resolution) {
    }
    public void setPreviewSizeMaxWidth(int width) {
    }
    public void setFlashMode(String mode) { flashMode = mode; }
    public void setFlashModeOnce(String mode) { savedFlashMode = flashMode; flashMode = mode; }
    public void rollbackFlashMode() { flashMode = savedFlashMode; }
    public void startCameraPreview() { listener.onStartCameraFailed(); }
    public void stopCameraPreview() { listener.onStopCameraPreview(); }
    public void releaseCamera() { listener.onReleaseCamera(); }
    /** -1: refused, there is no camera to take a picture with. */
    public int requestTakePicture(Handler handler, int what) { return -1; }
    public void requestPreviewFrame(Handler handler, int what) {
    }
    public void requestOneShotPreviewFrame(Handler handler, int what) {
    }
}
