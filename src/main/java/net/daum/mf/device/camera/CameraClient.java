/*
 * Declares the camera operations the SDK drives: initialize with a Context, open onto a
 * SurfaceHolder, apply CameraParameter settings, start and stop the preview, and control the
 * flash. Results arrive asynchronously through the nested listener callbacks for focus, single
 * preview frames, the shutter and the taken pictures.
 */
package net.daum.mf.device.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.util.List;

/** The device camera as the Daum mobile-framework SDK uses it (implemented by impl.CameraClientImpl). */
public interface CameraClient {

    interface AutoFocusListener {
        void onAutoFocus(boolean success);
    }

    interface PreviewListener {
        void onPreviewFrame(byte[] data);
    }

    interface ShutterListener {
        void onShutter();
    }

    interface PictureListener {
        void onPictureTaken(byte[] data);
    }

    int getCameraPreviewHeight();

    int getCameraPreviewWidth();

    String getFlashMode() throws CameraException;

    int getMaxExposure();

    int getMinExposure();

    List<String> getSupportedFlashModes();

    void initialize(Context context);

    boolean isFlashModeSupported();

    boolean isPreviewEnabled();

    void open(SurfaceHolder surfaceHolder) throws CameraException;

    void release() throws CameraException;

    void requestAutoFocus(AutoFocusListener autoFocusListener) throws CameraException;

    /**
     * Delivers a single frame to the listener rather than a continuous stream.
     */
    void requestOneShotPreviewFrame(PreviewListener previewListener) throws CameraException;

    void setCameraParameters(CameraParameter cameraParameters) throws CameraException;

    void setFlashMode(String mode) throws CameraException;

    void startPreview() throws CameraException;

    void stopPreview() throws CameraException;

    /**
     * A separate listener receives each image stage: raw, post-view and JPEG. Unlike most
     * operations here, this one declares no CameraException.
     */
    void takePicture(ShutterListener shutterListener, PictureListener rawImageListener, PictureListener postViewListener, PictureListener jpegListener);
}
