/*
 * Wraps an Android hardware camera behind the CameraClient interface, with state flags deciding
 * whether each call acts or silently returns. initialize must come first: it stores the
 * application context and whether the device reports camera and autofocus features. open then
 * acquires the camera and binds it to a surface holder, setCameraParameters chooses a preview size
 * and other settings, and startPreview must succeed before autofocus, one-shot preview frames or
 * picture capture do anything. Parameter methods absent from Camera.Parameters are reached through
 * reflection, and the caller's listeners are kept in fields that anonymous platform callbacks
 * forward to.
 */
package net.daum.mf.device.camera.impl;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import net.daum.mf.device.camera.CameraClient;
import net.daum.mf.device.camera.CameraException;
import net.daum.mf.device.camera.CameraParameter;

public class CameraClientImpl implements CameraClient {
    private Context context = null;
    
    private Camera camera = null;
    /**
     * Set only by initialize and never cleared, so release does not require initializing again
     * before the next open.
     */
    private boolean isInitialized = false;
    /**
     * True between a successful startPreview and stopPreview, release, or delivery of the JPEG
     * picture callback.
     */
    private boolean isPreviewEnabled = false;
    /**
     * Both feature flags are read once in initialize; they gate open and requestAutoFocus
     * respectively.
     */
    private boolean hasFeatureCamera = false;
    private boolean hasFeatureCameraAutoFocus = false;
    
    /**
     * Preview size read back in setCameraParameters; both stay 0 until that method gets past size
     * selection.
     */
    private int cameraWidth;
    private int cameraHeight;
    
    /**
     * Callbacks read these fields when they fire, so a newer request replaces the listener that an
     * earlier pending callback will reach.
     */
    private AutoFocusListener autoFocusListner = null;
    private PreviewListener previewListener = null;
    private ShutterListener shutterListener = null;
    private PictureListener rawImageListener = null;
    private PictureListener jpegListener = null;
    private PictureListener postViewListener = null;

    @Override
    public int getCameraPreviewHeight() {
        return cameraHeight;
    }

    @Override
    public int getCameraPreviewWidth() {
        return cameraWidth;
    }

    @Override
    public String getFlashMode() throws CameraException {
        // Returns null rather than throwing when there is no camera or initialize has not run.
        if (camera == null) return null;
        if (!isInitialized) return null;
        
        Camera.Parameters parameters;
        parameters = camera.getParameters();
        
        Method getFlashMode;
        try {
            // Any failure, including the method not existing on this platform, is wrapped in
            // CameraException.
            getFlashMode = parameters.getClass().getMethod("getFlashMode");
            return (String) (getFlashMode.invoke(parameters));
        }
        catch (Exception e) {
            throw new CameraException("Fail to get flash mode", e);
        }
    }

    @Override
    public int getMaxExposure() {
        int maxExposure = 0;
        
        if (camera == null) { return maxExposure; }
        if (!isInitialized) { return maxExposure; }
        
        Camera.Parameters parameters = camera.getParameters();
        
        Method getMaxExposure;
        try {
            getMaxExposure = parameters.getClass().getMethod("getMaxExposureCompensation");
            // A missing method or failed call leaves 0, so a 0/0 pair from the two exposure
            // getters tells setCameraParameters that compensation is unavailable.
            maxExposure = (Integer) (getMaxExposure.invoke(parameters));
        }
        catch (Exception e) {
            // not supported
        }
        
        return maxExposure;
    }

    @Override
    public int getMinExposure() {
        int minExposure = 0;
        
        if (camera == null) { return minExposure; }
        if (!isInitialized) { return minExposure; }
        
        Camera.Parameters parameters = camera.getParameters();
        
        Method getMinExposure;
        try {
            getMinExposure = parameters.getClass().getMethod("getMinExposureCompensation");
            // Same fallback as getMaxExposure: 0 when unsupported.
            minExposure = (Integer) (getMinExposure.invoke(parameters));
        }
        catch (Exception e) {
            // not supported
        }
        
        return minExposure;
    }

    @Override
    public List<String> getSupportedFlashModes() {
        if (camera == null) return null;
        if (!isInitialized) return null;
        
        Camera.Parameters parameters;
        parameters = camera.getParameters();
        
        if (parameters == null) {
            return null;
        }
        
        return parameters.getSupportedFlashModes();
    }

    @Override
    public void initialize(Context context) {
    	// Later calls are ignored, so the context and feature flags from the first call remain.
    	if (isInitialized) { return; }
    	
        this.context = context.getApplicationContext();
        hasFeatureCamera = this.context.getPackageManager().hasSystemFeature("android.hardware.camera");
        hasFeatureCameraAutoFocus = this.context.getPackageManager().hasSystemFeature("android.hardware.camera.autofocus");
        isInitialized = true;
    }

    @Override
    public boolean isFlashModeSupported() {
        if (camera == null) return false;
        if (!isInitialized) return false;

        Parameters parameters = camera.getParameters();
        
        List<String> flashModes = parameters.getSupportedFlashModes();
        // A null list gives false, and so does a single-entry list such as one holding only "off".
        if (flashModes != null && flashModes.size() != 1) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean isPreviewEnabled() {
        return isPreviewEnabled;
    }

    @Override
    public void open(SurfaceHolder surfaceHolder) throws CameraException {
    	// This check comes before the holder check, so a null holder only throws once initialize
    	// has run.
    	if (!isInitialized) { return; }
        if (surfaceHolder == null) {
            throw new CameraException("No surface holder is given. Can't use the camera without the holder.");
        }
        // Without the camera feature the camera stays null, which turns most later calls into
        // no-ops.
        if (hasFeatureCamera == false) { return; }
        
        try {
            // Camera.open() can return null when there is no back-facing camera; the preview
            // display is then left unset.
            camera = Camera.open();
            if (camera != null) {
                // Camera.setPreviewDisplay method should be called before Camera.startPreview()
                camera.setPreviewDisplay(surfaceHolder);
            }
        }
        catch (IOException e) {
            throw new CameraException("Error occurred while setting preview display", e);
        }
        catch (Exception e) {
            throw new CameraException("Fail to open the camera", e);
        }
    }

    @Override
    public void release() throws CameraException {
        if (camera != null) {
            try {
                camera.release();
                // Clearing the reference and the preview flag lets open be called again on the
                // same instance.
                camera = null;
                isPreviewEnabled = false;
            }
            catch (Exception e) {
                throw new CameraException("Fail to release the camera", e);
            }
        }
    }

    @Override
    public void requestAutoFocus(AutoFocusListener autoFocusListner) throws CameraException {
        // Returns silently without the autofocus feature or a camera; when preview is off the
        // listener is still stored but no focus is requested.
        if (hasFeatureCameraAutoFocus == false) { return; }
        if (camera == null) { return; }
        
        this.autoFocusListner = autoFocusListner;
        
        if (isPreviewEnabled == true) {
            AutoFocusCallback autoFocusCallback;
            
            autoFocusCallback = new AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    CameraClientImpl.this.autoFocusListner.onAutoFocus(success);
                }
            };
            
            try {
                camera.autoFocus(autoFocusCallback); 
            }
            catch (Exception e) {
                throw new CameraException("Fail to request autofocus", e);
            }
        }
    }

    @Override
    public void requestOneShotPreviewFrame(PreviewListener previewListener) throws CameraException {
        if (camera == null) { return; }
        
        // The listener is stored even when preview is off, though no callback is registered then.
        this.previewListener = previewListener;
        
        if (isPreviewEnabled == true) {
            PreviewCallback previewCallback;
            previewCallback = new PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    CameraClientImpl.this.previewListener.onPreviewFrame(data);
                }
            };
            
            try {
                // The registered callback receives only the next preview frame, so each frame
                // needs a new request.
                camera.setOneShotPreviewCallback(previewCallback);
            }
            catch (Exception e) {
                throw new CameraException("Fail to set one shot preview", e);
            }
        }
    }

    @Override
    public void setCameraParameters(CameraParameter cameraParameters) throws CameraException {
        if (camera == null) { return; }
        
        Method method;
        Class<?> camClass;
        
        // A negative orientation leaves the display orientation unchanged; a failure here throws
        // before any other setting is touched.
        int displayOrientation = cameraParameters.getDisplayOrientation();
        if (displayOrientation >= 0) {
            try {
                camClass = Class.forName("android.hardware.Camera");
                method = camClass.getMethod("setDisplayOrientation", int.class);
                method.invoke(camera, displayOrientation);
            }
            catch (Exception e) {
                throw new CameraException("Error occurred while setting the camera parameters in portrait mode", e);
            }
        }
        
        Camera.Parameters parameters = camera.getParameters();
        
        try {
            boolean supported = false;
            List<Size> sizeListOfPreview = parameters.getSupportedPreviewSizes();
            // When the force flag is set, the exact-match search is skipped and the
            // closest-to-default search below always runs.
            if (cameraParameters.getForceFindPreviewCloseToDefaultResolution() == false) {
                for  (int i = 0; i < sizeListOfPreview.size(); i++) {
                    int w = sizeListOfPreview.get(i).width;
                    int h = sizeListOfPreview.get(i).height;
                    if (cameraParameters.getWidth() == w && cameraParameters.getHeight() == h) {
                        supported = true;
                        break;
                    }
                }
            }
            if (supported == false) {
                // A size whose pixel-count difference exceeds this starting bound is never chosen,
                // so index 0 remains the fallback.
                int diffMin = 99980001;
                int closestPreviewIndex = 0;
                for(int i = 0; i < sizeListOfPreview.size(); i++) {
                    int w = sizeListOfPreview.get(i).width;
                    int h = sizeListOfPreview.get(i).height;
                    int diff = cameraParameters.getDefaultCameraResolution() - w * h;
                    // Using <= makes the later entry win on ties. Example: with a default of
                    // 300000, 640x480 (diff 7200) beats 480x320 (diff 146400).
                    if (Math.abs(diff) <= diffMin) {
                        diffMin = Math.abs(diff);
                        closestPreviewIndex = i;
                    }
                }
                // An empty or null size list makes this throw, and the catch below wraps it in
                // CameraException.
                parameters.setPreviewSize(sizeListOfPreview.get(closestPreviewIndex).width, sizeListOfPreview.get(closestPreviewIndex).height);
            }
            else {
                parameters.setPreviewSize(cameraParameters.getWidth(), cameraParameters.getHeight());
            }
            
            // Reads the size from the local parameters object, which the camera only receives at
            // setParameters below, so these fields update even if a later step throws.
            Size size = parameters.getPreviewSize();
            cameraWidth = size.width;
            cameraHeight = size.height;
        }
        catch (Exception e) {
            throw new CameraException("Error occurred while setting the camera parameters", e);
        }

        // Null focus mode or white balance keeps the camera's current value.
        if (cameraParameters.getFocusMode() != null) {
            parameters.setFocusMode(cameraParameters.getFocusMode());
        }
        
        if (cameraParameters.getWhiteBalance() != null) {
            parameters.setWhiteBalance(cameraParameters.getWhiteBalance());
        }
        
        // Each getter fetches fresh parameters from the camera; exposure is set only when the
        // reported range is not 0/0.
        if (getMinExposure() != 0 || getMaxExposure() != 0) {
            try {
                Method setExposure = parameters.getClass().getMethod("setExposureCompensation", int.class);
                setExposure.invoke(parameters, cameraParameters.getExposure());
            }
            catch (Exception e) {
                throw new CameraException("Fail to set the exposure compensation value to the camera parameter", e);
            }
        }
        
        // All settings except display orientation are applied in this single call, so an earlier
        // exception leaves the camera's other parameters unchanged.
        camera.setParameters(parameters);
    }

    @Override
    public void setFlashMode(String mode) throws CameraException {
        if (camera == null) return;
        if (!isInitialized) return;
        
        Camera.Parameters parameters;
        parameters = camera.getParameters();
        
        Method setFlashMode;
        try {
            setFlashMode = parameters.getClass().getMethod("setFlashMode", String.class);
            setFlashMode.invoke(parameters, mode);
            // Any failure, including the camera rejecting the mode in setParameters, is wrapped in
            // CameraException.
            camera.setParameters(parameters);
        }
        catch (Exception e) {
            throw new CameraException("Fail to set flash mode", e);
        }
    }

    @Override
    public void startPreview() throws CameraException {
        if (!isInitialized) { return; }
        // Calling startPreview while the preview is already running does nothing.
        if (camera == null || isPreviewEnabled == true) { return; }
        
        try {
            camera.startPreview();
            isPreviewEnabled = true;
        }
        catch (Exception e) {
            // The flag stays false on failure so later calls still treat the preview as stopped.
            isPreviewEnabled = false;
            throw new CameraException("Fail to start the camera preview", e);
        }
    }
    
    @Override
    public void stopPreview() throws CameraException {
        if (camera == null || isPreviewEnabled == false) { return; }
        
        try {
            camera.stopPreview();
            isPreviewEnabled = false;
        }
        catch (Exception e) {
            // The flag is restored to true on failure, so the client still treats the preview as
            // running.
            isPreviewEnabled = true;
            throw new CameraException("Fail to stop the camera preview", e);
        }
    }
    
    @Override
    public void takePicture(ShutterListener shutterListener, PictureListener rawImageListener, PictureListener postViewListener, PictureListener jpegListener) {
    	if (camera == null) { return; }
    	if (isPreviewEnabled == false) { return; }
    	// Without a JPEG listener, nothing is stored and no picture is taken; the other three
    	// listeners are optional.
    	if (jpegListener == null) { return; }
    	
        this.shutterListener = shutterListener;
        this.rawImageListener = rawImageListener;
        this.postViewListener = postViewListener;
        this.jpegListener = jpegListener;
        
        ShutterCallback tmpShutterListener = null;
        if (shutterListener != null) {
            tmpShutterListener = new ShutterCallback() {
                @Override
                public void onShutter() {
                    CameraClientImpl.this.shutterListener.onShutter();
                }
            };
        }
        
        PictureCallback tmpRawImageListener = null;
        if (rawImageListener != null) {
            tmpRawImageListener = new PictureCallback() {
                @Override
                public void onPictureTaken(byte[] rawImageData, Camera camera) {
                    CameraClientImpl.this.rawImageListener.onPictureTaken(rawImageData);
                }
            };
        }
        
        PictureCallback tmpPostViewListener = null;
        if (postViewListener != null) {
            tmpPostViewListener = new PictureCallback() {
                @Override
                public void onPictureTaken(byte[] postViewData, Camera camera) {
                    CameraClientImpl.this.postViewListener.onPictureTaken(postViewData);
                }
            };
        }
        
        PictureCallback tmpJpegListener = null;
        if (jpegListener != null) {
            tmpJpegListener = new PictureCallback() {
                @Override
                public void onPictureTaken(byte[] jpegData, Camera camera) {
                    // The platform stops the preview when a picture is taken, so the flag is
                    // cleared here and startPreview must run again before another capture or
                    // autofocus.
                    CameraClientImpl.this.isPreviewEnabled = false;
                    CameraClientImpl.this.jpegListener.onPictureTaken(jpegData);
                }
            };
        }
        
        // Null callbacks passed here skip their capture stages; the JPEG callback is always
        // non-null at this point.
        this.camera.takePicture(tmpShutterListener, tmpRawImageListener, tmpPostViewListener, tmpJpegListener);
    }
}
