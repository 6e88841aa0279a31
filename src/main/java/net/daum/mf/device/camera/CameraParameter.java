/*
 * Holds camera settings for a CameraClient with plain getters and setters. The setters store
 * values without any check; any range or validity rules are left to whoever applies them.
 */
package net.daum.mf.device.camera;

/**
 * Settings a {@link CameraClient} applies to the camera: preview size (or the size closest to a default
 * resolution), display orientation (negative leaves it unchanged), focus mode, white balance and exposure.
 */
public class CameraParameter {
    /**
     * Width and height default to 0 until set.
     */
    private int width;
    private int height;
    /**
     * It starts at -1, so an object that never sets it leaves the display orientation unchanged.
     */
    private int displayOrientation = -1;
    /**
     * When true, the preview size is chosen by closeness to defaultCameraResolution instead of by
     * width and height.
     */
    private boolean forceFindPreviewCloseToDefaultResolution;
    private int defaultCameraResolution;
    /**
     * Focus mode and white balance stay null unless set.
     */
    private String focusMode;
    private String whiteBalance;
    /**
     * Defaults to 0. getMinExposure and getMaxExposure on CameraClient give the range this value
     * is meant for.
     */
    private int exposure;

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getDisplayOrientation() { return displayOrientation; }
    public void setDisplayOrientation(int displayOrientation) { this.displayOrientation = displayOrientation; }
    public boolean getForceFindPreviewCloseToDefaultResolution() { return forceFindPreviewCloseToDefaultResolution; }
    public void setForceFindPreviewCloseToDefaultResolution(boolean value) { this.forceFindPreviewCloseToDefaultResolution = value; }
    public int getDefaultCameraResolution() { return defaultCameraResolution; }
    public void setDefaultCameraResolution(int defaultCameraResolution) { this.defaultCameraResolution = defaultCameraResolution; }
    public String getFocusMode() { return focusMode; }
    public void setFocusMode(String focusMode) { this.focusMode = focusMode; }
    public String getWhiteBalance() { return whiteBalance; }
    public void setWhiteBalance(String whiteBalance) { this.whiteBalance = whiteBalance; }
    public int getExposure() { return exposure; }
    public void setExposure(int exposure) { this.exposure = exposure; }
}
