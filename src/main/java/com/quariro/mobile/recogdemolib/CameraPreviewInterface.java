/*
 * Drives a camera recognition screen by binding an Android activity's preview container, capture
 * button and overlay to a CameraHandler and a native IZMobileleader engine. The constructors check
 * the license and build the handler, the setters store options, and onCreate copies those options
 * into the handler, copies data files and configures the engine for the chosen recogType. Sizing
 * the layout waits until the camera reports that it is open, and onResume and onPause start and
 * stop the preview. Preview frames go from previewPictureCallback into a recognition task, guarded
 * by previewRecogInProgress, whose result comes back through recognitionCallback, which notifies a
 * listener or restarts capture; full pictures go to pictureCallback, which computes a region for
 * the activity listener. release defers shutdown of the engine and camera through a Handler
 * message.
 */
package com.quariro.mobile.recogdemolib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quariro.izmobilereader.CopyCheckResult;
import com.quariro.izmobilereader.IZMobileReaderLicenseJNI;
import com.quariro.izmobilereader.IZMobileleader;
import com.quariro.mobile.camera.CameraHandler;
import com.quariro.mobile.camera.module.CameraConstants;
import com.quariro.mobile.camera.module.CameraInterfaceModule;
import com.quariro.mobile.camera.module.CameraStatus;
import com.quariro.mobile.camera.module.CameraUtilities;
import com.quariro.mobile.data.MIDReaderProfile;
import com.quariro.mobile.data.RecognizeResult;
import com.quariro.mobile.recognize.CopyCheckTask;
import com.quariro.mobile.recognize.CopyCheckTaskNoRecog;
import com.quariro.mobile.recognize.PassportPreviewRecogTask;
import com.quariro.mobile.recognize.PreviewRecogTask;
import com.quariro.mobile.util.BeepSoundPool;
import com.quariro.mobile.util.CommonUtils;
import com.quariro.mobile.view.overlay.CameraOverlayView;

import java.util.Vector;

/**
 * Serves as the click listener for the capture button given to initLayout, and hands CameraHandler
 * several anonymous listener fields that change this instance's state when the camera opens, when
 * pictures or preview frames arrive, and when recognition finishes.
 */
public class CameraPreviewInterface implements View.OnClickListener {

    /**
     * Minimum gap between accepted capture-button clicks, measured in onClick with
     * SystemClock.elapsedRealtime.
     */
    private static final long CLICK_DELAY_MS = 1000L;
    /**
     * Camera id that the two-argument constructor passes to CameraUtilities.findCameraId to check
     * that camera device information can be read.
     */
    private static final int AUTO_MODE = 0;
    /**
     * Message code that releaseHandler acts on; release sends only this code, and handleMessage
     * ignores any other.
     */
    private static final int RELEASE_MSG_WHAT = 0x100;
    private Activity activity;
    private RecognizeResult recognizeResult;
    /**
     * Selects the engine domain, data files, configurations and callback branches; verifyLicense
     * sets it to 1, and setRecogType must be called before onCreate for the handler and engine to
     * see another value.
     */
    private int recogType;
    /**
     * Created in onCreate and released in releaseEngine; every preview and copy-check task
     * receives this instance.
     */
    private IZMobileleader izReader;

    private CameraHandler cameraHandler;
    private CameraConstants.MLCameraMode cameraMode;
    /**
     * Of these flags, onCreate pushes autoCapture, previewPictureRecog and copyCheck into the
     * handler (setAutoCaptureEnable also forwards at once), while the callbacks below read all of
     * them directly.
     */
    private boolean autoCaptureEnabled;
    private boolean previewPictureRecogEnabled;
    private boolean pictureOnStartEnabled;
    private boolean copyCheckEnabled;
    private boolean copyCheckOnlyEnabled;
    /**
     * Updated only when a click is accepted, so the 1000 ms window counts from the last click that
     * took effect.
     */
    private long lastClickTime = 0;

    private CameraOverlayView overlayView;
    private FrameLayout cameraContainer;
    private View captureButton;
    /**
     * Receives the picture ROI or an error code from pictureCallback and initLayout, and
     * onCameraStarted after each preview start; only the constructors set it.
     */
    private MoveToRecognizeActivityListener moveListener;
    /**
     * Its concrete subtype decides which branch recognitionCallback takes; while it is null,
     * previewPictureCallback drops every frame.
     */
    private PreviewRecognizeListener previewRecognizeListener;
    private CopyCheckOnlyRecognizeListener copyCheckOnlyListener;
    private TakePictureFailedListener takePictureFailedListener;
    private StartCameraFailedListener startCameraFailedListener;

    /**
     * Milliseconds added after the fixed 500 ms wait in onStartCameraPreview before the first
     * preview capture; 0 skips the second post.
     */
    public int TAKE_PICTURE_DELAY_TIME = 0;
    /**
     * Returned to the handler through cameraCallback on every query, so a later change reaches the
     * handler without wiring it again.
     */
    public int AUTO_CAPTRUE_WAIT_TIME = 1000;

    /**
     * Both thresholds are read on demand through cameraCallback; setAutoCaptureThreshold changes
     * only the inner one, and setAutoCaptureThresholdOuter changes the outer one.
     */
    protected float AUTO_CAPTURE_THRESHOLD_INNER = 0.1f;
    protected float AUTO_CAPTURE_THRESHOLD_OUTER = 0.05f;

    /**
     * Passed to the preview recognition tasks and to the copy-check-only task when each one
     * executes, so a new pair affects only tasks started afterwards.
     */
    private Rect guideRect;
    private Rect guideRectAux;
    /**
     * Used only in pictureCallback for recogType 10, where it is converted from display to picture
     * coordinates, so it must be set before a picture arrives in that mode.
     */
    private Rect mrzRoi;
    /**
     * Read in onCreate only for recogType 4, where 0, 1 and 2 each choose a language code and
     * lexicon; any other value keeps the lexicon named in the profile.
     */
    private int languageType;
    /**
     * Used only for recogType 17 when the profile's ENGINE_TEST_MODE is on, replacing the default
     * split and version configurations.
     */
    private String engineSplits;
    private String engineDevVer;

    /**
     * 지원하는 Recog Type
     */
    private int[] recogTypes;
    /**
     * 중복된 preview 인식을 방지하는 플래그
     */
    boolean previewRecogInProgress = false;

    /**
     * Set by the posted layout runnable when the camera is not open yet, so that onCameraOpened
     * runs initLayout later; each initLayout(View, ...) call resets it before posting.
     */
    private boolean layoutPending;
    /**
     * Set by previewStartListener.onCameraOpened and cleared by onCameraReleased; it decides
     * whether the posted layout runs at once or waits.
     */
    private boolean cameraOpened;

    /**
     *
     * @param activity : recognize activity
     * @param listener : activity's listener
     */
    public CameraPreviewInterface(Activity activity, MoveToRecognizeActivityListener listener) {
        // verifyLicense must run before CameraHandler is built because it stores this.activity,
        // which the handler receives.
        verifyLicense(activity, listener);

        // If the probe throws, the activity is closed and cameraHandler stays null; initLayout and
        // onCreate check for that and return early.
        try {
            // fails when no camera device information is available
            CameraUtilities.findCameraId(AUTO_MODE);
        } catch (Exception e) {
            CommonUtils.log("e", "카메라 장치 정보 얻어오기 오류 " + e);
            Toast.makeText(activity, "카메라 장치 오류", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        cameraHandler = new CameraHandler(this.activity, cameraCallback, 0);
    }


    /**
     *
     * @param activity : recognize activity
     * @param listener : activity's listener
     * @param cameraId : camera id
     */
    public CameraPreviewInterface(Activity activity, MoveToRecognizeActivityListener listener, int cameraId) {
        // Unlike the two-argument constructor, no camera probe runs here, and the given id goes
        // straight to CameraHandler.
        verifyLicense(activity, listener);
        cameraHandler = new CameraHandler(this.activity, cameraCallback, cameraId);
    }


    /**
     * Stores the activity and listener, sets the camera mode and checks the license.
     *
     * @param activity
     * @param listener
     */
    private void verifyLicense(Activity activity, MoveToRecognizeActivityListener listener) {
        this.activity = activity;
        // Default type; a setRecogType call before onCreate replaces it.
        this.recogType = 1;
        this.moveListener = listener;

        // Orientation is read from the profile singleton at construction and stored, then applied
        // to the handler in onCreate through setCameraOrientation.
        if (MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT)
            setCameraMode(CameraConstants.MLCameraMode.PORTRAIT_FIXED_MODE);
        else
            setCameraMode(CameraConstants.MLCameraMode.LANDSCAPE_FIXED_MODE);

        try {
            // Supported types are read right after the check whatever its result; the -2 branch
            // discards them, while the -1 branch keeps them.
            int isLicense = IZMobileReaderLicenseJNI.checkLicense(activity.getApplicationContext());
            CommonUtils.log("d", "mleader isLicense = " + isLicense);
            recogTypes = IZMobileReaderLicenseJNI.getRecognitionType();

            // -2 and -1 both return the code as the activity result and finish; 1, 2 and 3 only
            // log, and any other value is neither logged nor acted on.
            if (isLicense == -2) {
                Log.e("license", "mleader Time Lock Failed");
                recogTypes = null;
                this.activity.setResult(isLicense);
                this.activity.finish();
            } else if (isLicense == -1) {
                Log.e("license", "mleader Package License Failed.");
                this.activity.setResult(isLicense);
                this.activity.finish();
            } else if (isLicense == 1) {
                CommonUtils.log("d", "mleader Package Suceeded");
            } else if (isLicense == 2) {
                CommonUtils.log("d", "mleader Time Lock Suceeded");
            } else if (isLicense == 3) {
                CommonUtils.log("d", "mleader Package Site Suceeded");
            }
        } catch (UnsatisfiedLinkError e) {
            // Raised when the native method cannot be linked; recogTypes then stays null, so
            // onCreate's supported-type check, which needs a non-empty array, does not run.
            Log.e("RECOG_LIB", "not found checkLicense()");
        }
    }

    /**
     * Ratio of the short side to the long side of the display.
     */
    private float getScreenRatio() {
        // Independent of orientation: 1080×2340 and 2340×1080 both give 1080/2340 ≈ 0.4615, and a
        // square display gives 1.0.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float longSide;
        float shortSide;
        if (widthPixels >= heightPixels) {
            longSide = widthPixels;
            shortSide = heightPixels;
        } else {
            longSide = heightPixels;
            shortSide = widthPixels;
        }
        return shortSide / longSide;
    }

    public CameraOverlayView getOverlayView() {
        return overlayView;
    }

    public void setMrzRoi(Rect mrzRoi) {
        this.mrzRoi = mrzRoi;
    }

    /**
     * Read when the preview starts, so the new value applies from the next onStartCameraPreview.
     */
    public void setTakePictureDelayTime(int takePictureDelayTime) {
        this.TAKE_PICTURE_DELAY_TIME = takePictureDelayTime;
    }

    /**
     * The thresholds and the wait time take effect the next time the handler queries
     * cameraCallback.
     */
    public void setAutoCaptureThreshold(float threshold) {
        AUTO_CAPTURE_THRESHOLD_INNER = threshold;
    }

    public void setAutoCaptureWaitTime(int wiatTime) {
        AUTO_CAPTRUE_WAIT_TIME = wiatTime;
    }

    public void setAutoCaptureThresholdOuter(float threshold) {
        AUTO_CAPTURE_THRESHOLD_OUTER = threshold;
    }

    public float getAutoCaptureThresholdInner() {
        return AUTO_CAPTURE_THRESHOLD_INNER;
    }

    public float getAutoCaptureThresholdOuter() {
        return AUTO_CAPTURE_THRESHOLD_OUTER;
    }

    /**
     * Like the other forwarding setters, it does nothing when the constructor left cameraHandler
     * null.
     */
    public void setFlashMode(String flashMode) {
        if (cameraHandler != null)
            cameraHandler.setFlashMode(flashMode);
    }

    public void rollbackCameraFlashMode() {
        if (cameraHandler != null)
            cameraHandler.rollbackCameraFlashMode();
    }

    public void setGuideRect(Rect guideRect, Rect guideRectAux) {
        this.guideRect = guideRect;
        this.guideRectAux = guideRectAux;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    @Deprecated
    public void setFocusAndTakePictureEnable(boolean enable) {
    }

    /**
     * Forwards at once when a handler exists and also stores the flag, which onCreate pushes again
     * and onStartCameraPreview reads to decide on the first capture.
     */
    public void setAutoCaptureEnable(boolean enable) {
        if (cameraHandler != null)
            cameraHandler.setAutoCaptureEnable(enable);
        this.autoCaptureEnabled = enable;
    }

    public void setRecogType(int recogType) {
        this.recogType = recogType;
    }

    public void stopCameraPreview() {
        cameraHandler.stopCameraPreview();
    }

    public void setCameraFlashModeOnce(String flashModeOnce) {
        if (cameraHandler != null)
            cameraHandler.setCameraFlashModeOnce(flashModeOnce);
    }

    /**
     * Restarts the preview recognition loop after an attempt and does nothing while preview
     * recognition is disabled. Clearing previewRecogInProgress first lets previewPictureCallback
     * accept the next frame. Type 10, or edge finding turned off in the profile, uses
     * mlTakePreviewPictureRecog; otherwise a one-shot preview picture is taken.
     */
    public void setContinuePreviewRecognition() {
        if (previewPictureRecogEnabled) {
            previewRecogInProgress = false;
            if (recogType == 10 || !MIDReaderProfile.getInstance().FIND_EDGE_ON_PREVIEW) {
                cameraHandler.mlTakePreviewPictureRecog();
            } else {
                cameraHandler.takeOneShotPreviewPicture();
            }
        }
    }

    public void setDisablePreview(boolean disable) {
        // Forwards only when the request matches previewPictureRecogEnabled, that is true with it
        // on or false with it off; for example, with preview recognition enabled,
        // setDisablePreview(false) is ignored.
        if (disable && previewPictureRecogEnabled || !disable && !previewPictureRecogEnabled) {
            cameraHandler.setDisalbePreview(disable);
        }
    }

    public void setPreviewCallbackListener(PreviewCallbackListener previewCallbackListener) {
        cameraHandler.setPreviewCallbackListener(previewCallbackListener);
    }

    public void setSwitchModeCallbackListener(SwitchModeCallbackListener switchModeCallbackListener) {
        cameraHandler.setSwitchModeCallbackListener(switchModeCallbackListener);
    }

    public void setPreviewRecognizeListener(PreviewRecognizeListener previewRecognizeListener) {
        this.previewRecognizeListener = previewRecognizeListener;
    }

    public void setCopyCheckOnlyRecognizeListener(CopyCheckOnlyRecognizeListener copyCheckOnlyRecognizeListener) { this.copyCheckOnlyListener = copyCheckOnlyRecognizeListener; }

    public void setTakePictureFailedListener(TakePictureFailedListener takePictureFailedListener) {
        this.takePictureFailedListener = takePictureFailedListener;
    }

    public void setStartCameraFailedListener(StartCameraFailedListener startCameraFailedListener) {
        this.startCameraFailedListener = startCameraFailedListener;
    }

    /**
     * Only stored here; onCreate copies it into the handler, so a later change affects only this
     * class's own checks and callbacks.
     */
    public void setPreviewPictureRecogEnable(boolean enable) {
        this.previewPictureRecogEnabled = enable;
    }

    public void setCopyCheckEnable(boolean enable){
        this.copyCheckEnabled = enable;
    }

    public void setCopyCheckOnlyEnable(boolean enable){
        this.copyCheckOnlyEnabled = enable;
    }

    /**
     * Called from recognitionCallback after a validated read when copy check is on; clearing the
     * flag lets previewPictureCallback start a CopyCheckTask for the frame that follows.
     */
    public void copyCheckStart() {
        if (previewPictureRecogEnabled) {
            previewRecogInProgress = false;
            cameraHandler.takeCopyCheckPicture();
        }
    }

    public void setEngineParams(String splits, String devVer) {
        engineSplits = splits;
        engineDevVer = devVer;
    }

    /**
     * Wires the capture button and overlay, then puts the handler's preview view into the
     * container looked up by id in the activity, removing any earlier children first.
     */
    public void initLayout(View root, CameraOverlayView overlayView, int previewLayoutId) {
        if (cameraHandler == null)
            return;

        captureButton = root;
        captureButton.setOnClickListener(this);
        this.overlayView = overlayView;

        this.cameraContainer = (FrameLayout) activity.findViewById(previewLayoutId);
        cameraContainer.removeAllViews();
        cameraContainer.addView(cameraHandler.getPreview());

        // The post runs after the container has been laid out; if the camera is not open by then,
        // sizing is left to onCameraOpened through layoutPending, because initLayout() returns
        // early until the handler has a preview resolution.
        layoutPending = false;
        cameraContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!cameraOpened) {
                    layoutPending = true;
                } else
                    CameraPreviewInterface.this.initLayout();
            }
        });
    }

    /**
     * Works like the id-based overload but takes the container view directly; the view must be a
     * FrameLayout, or the cast throws.
     */
    public void initLayout(View root, CameraOverlayView overlayView, View previewLayout) {
        if (cameraHandler == null)
            return;

        this.overlayView = overlayView;
        captureButton = root;
        captureButton.setOnClickListener(this);

        this.cameraContainer = (FrameLayout) previewLayout;
        cameraContainer.removeAllViews();
        cameraContainer.addView(cameraHandler.getPreview());

        layoutPending = false;
        cameraContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!cameraOpened) {
                    layoutPending = true;
                } else
                    CameraPreviewInterface.this.initLayout();
            }
        });
    }


    /**
     * Sizes the container from the preview resolution and the screen size, then adds the overlay
     * above the preview; it returns early while the handler has no preview resolution.
     */
    public void initLayout() {
        Point cameraPreviewResolution = cameraHandler.getPreviewResolution();
        if (cameraPreviewResolution == null)
            return;

        int previewWidth = cameraPreviewResolution.x;
        int previewHeight = cameraPreviewResolution.y;
        CommonUtils.log("d", "camera preview resolution Width : (" + previewWidth + "),  Height : (" + previewHeight + ")");
        CommonUtils.log("d", "camera picture resolution Width : (" + cameraHandler.getPictureSize().x+ "), Height :(" + cameraHandler.getPictureSize().y);

        DisplayMetrics outMetrics = new DisplayMetrics ();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        display.getMetrics(outMetrics);

        // When the real width and the app width match, the real size is used, so the height
        // includes system bars: real 1080×2400 with app 1080×2270 gives 1080×2400. When the widths
        // differ, as with a side navigation bar in landscape (real 2400, app 2270), the app
        // metrics 2270×1080 are used.
        int screenWidth = displayMetrics.widthPixels == outMetrics.widthPixels ? displayMetrics.widthPixels : outMetrics.widthPixels;
        int screenHeight = displayMetrics.widthPixels == outMetrics.widthPixels ? displayMetrics.heightPixels : outMetrics.heightPixels;
        CommonUtils.log("d", "camera preview layout Width : (" + screenWidth + "), Height : (" + screenHeight + ")");

        // CommonUtils.getCameraScreenSize receives the container's own params object, and setting
        // it back afterwards applies any change made to it.
        ViewGroup.LayoutParams layoutParams = cameraContainer.getLayoutParams();
        CommonUtils.getCameraScreenSize(previewWidth, previewHeight, screenWidth, screenHeight, layoutParams);
        cameraContainer.setLayoutParams(layoutParams);
        try {
            // A view can have only one parent, so the overlay is detached from any earlier parent
            // before being added after the preview, which draws it on top.
            if (overlayView != null) {
                if (overlayView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                }

                cameraContainer.addView(overlayView);
            }
        } catch (Exception e) {
            // Any failure while placing the overlay is reported through moveListener with a null
            // ROI and this error code.
            moveListener.callback(null, -1979019264);
            if (MIDReaderProfile.getInstance().DEBUGABLE)
                e.printStackTrace();
            else
                CommonUtils.log("e", "error 2.5");
        }
    }

    public void setButtonsEnabled(boolean isEnabled) {
        if (isEnabled) {
            if (captureButton != null) captureButton.setEnabled(true);
        } else {
            if (captureButton != null) captureButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // An accepted click at 5000 ms blocks clicks until 6000 ms; a click at 5600 ms returns
        // here without moving lastClickTime.
        if (view == captureButton) {
            if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_DELAY_MS)
                return;
            // Later clicks are ignored until a callback, onResume or release clears
            // previewRecogInProgress; the button comes back through onResume, onRestart or the
            // handler's cameraCallback.setButtonEnabled.
            if (!previewRecogInProgress) {
                this.lastClickTime = SystemClock.elapsedRealtime();
                setButtonsEnabled(false);
                previewRecogInProgress = true;
                cameraHandler.setOnClickButton(true);

                if (!copyCheckOnlyEnabled) {
                    // In normal mode a picture is taken only when the handler's manual flag is 1;
                    // otherwise the click only sets the flags above.
                    if (cameraHandler.getManualFlag() == 1) {
                        cameraHandler.mlTakePicture();
                    }
                } else {
                    // Sets the shared result's copy-check-only flag before requesting the picture
                    // that copyCheckOnlyPictureCallback will handle.
                    RecognizeResult.getInstance().setEnableCopyCheckOnly(true);
                    cameraHandler.takeCopyCheckOnlyPicture();
                }
            }
        }
    }

    /**
     * Passing true records a stop by the user; if the camera opens again while the flag is set,
     * onCameraOpened stops that preview and clears the flag.
     */
    public void onPause(boolean on) {
        CameraStatus.cameraStoppedByUser = on;
        onPause();
    }

    public void onPause() {
        CommonUtils.log("e", "mleader onPause()");
        cameraHandler.stopCameraPreview();
        if (MIDReaderProfile.getInstance().SET_USE_BEEP_SOUND) {
            // The flag is kept, so onResume creates the sound pool again.
            BeepSoundPool.getInstance().releaseSoundPool();
        }
    }

    /**
     * The meaning is inverted compared with onPause(boolean): passing true clears the
     * stopped-by-user flag before resuming.
     */
    public void onResume(boolean on) {
        CameraStatus.cameraStoppedByUser = !on;
        onResume();
    }

    public void onRestart() {
        onPause();
        onResume();
        setButtonsEnabled(true);
    }

    public void onResume() {
        CommonUtils.log("e", "mleader onResume()");
        if (MIDReaderProfile.getInstance().SET_USE_BEEP_SOUND) {
            // If the sound pool cannot be created, beep is switched off in the shared profile, so
            // later resumes skip it too.
            boolean assetsBeepSound = BeepSoundPool.getInstance().createSoundPool(activity.getApplicationContext());
            if (!assetsBeepSound)
                MIDReaderProfile.getInstance().SET_USE_BEEP_SOUND = false;
        }
        // Next-shot mode is on only for recogType 2 and is recomputed at every resume.
        RecognizeResult.getInstance().setEnableNextShot(recogType == 2);
        CommonUtils.log("i", "mleader onResume StartPreview");
        // The preview starts first, then orientation is applied, then the handler's own resume
        // runs; the button and flag are reset last, so capture is no longer blocked by a
        // recognition that the pause interrupted.
        cameraHandler.startCameraPreview();
        cameraHandler.setCameraPreviewOrientation();
        cameraHandler.onResume();
        setButtonsEnabled(true);
        previewRecogInProgress = false;
    }

    public Point getPreviewResolution() {
        return cameraHandler.getPreviewResolution();
    }

    public Point getPictureSize() {
        return cameraHandler.getPictureSize();
    }

    public boolean isPreviewRecogInProgress() {
        return previewRecogInProgress;
    }

    /**
     * Takes a picture directly, without onClick's debounce, manual-flag check or
     * previewRecogInProgress check.
     */
    public void takePicture() {
        if (!copyCheckOnlyEnabled) {
            cameraHandler.mlTakePicture();
        } else {
            cameraHandler.takeCopyCheckOnlyPicture();
        }
    }

    private void logOptions() {
        MIDReaderProfile profileInstance = MIDReaderProfile.getInstance();
        CommonUtils.log("i", "==================== OPTIONS ====================");
        CommonUtils.log("i", " DEBUGABLE : " + profileInstance.DEBUGABLE);
        CommonUtils.log("i", " SAVE_IMAGE : " + profileInstance.SAVE_IMAGE);
        CommonUtils.log("i", " SET_USER_SCREEN_PORTRAIT : " + profileInstance.SET_USER_SCREEN_PORTRAIT);
        CommonUtils.log("i", " SET_FORCE_FIT_CAMERA_FULL_SCREEN : " + profileInstance.SET_FORCE_FIT_CAMERA_FULL_SCREEN);
        CommonUtils.log("i", " NEED_ENC_TEXT_DATA : " + profileInstance.NEED_ENC_TEXT_DATA);
        CommonUtils.log("i", " NEED_ENC_IMAGE_DATA : " + profileInstance.NEED_ENC_IMAGE_DATA);
        CommonUtils.log("i", " SAVE_IMAGE_MODE : " + profileInstance.SAVE_IMAGE_MODE);
        CommonUtils.log("i", " USE_DEEP_LEARNING : " + profileInstance.USE_DEEP_LEARNING);
        CommonUtils.log("i", " FIND_EDGE_ON_PREVIEW : " + profileInstance.FIND_EDGE_ON_PREVIEW);
        CommonUtils.log("i", " USE_DEEP_LEARNING_AUTO_CROP : " + profileInstance.USE_DEEP_LEARNING_AUTO_CROP);
        CommonUtils.log("i", " PASS_FRAMES_PER_USE : " + profileInstance.PASS_FRAMES_PER_USE);
        CommonUtils.log("i", " THRESHOLDSRATIO_INNER : " + profileInstance.THRESHOLDSRATIO_INNER);
        CommonUtils.log("i", "=================================================");
    }

    /**
     * Only the default branch exists, so every value passes through unchanged: 1920 gives 1920.
     */
    private int convertResolution(int desireResolution) {
        int resolution;
        switch (desireResolution) {
            default:
                resolution = desireResolution;
        }
        return resolution;
    }

    public void setPictureDesireResolution(int pictureDesireResolution) {
        if (cameraHandler != null) {
            int resolution = convertResolution(pictureDesireResolution);
            cameraHandler.setPictureDesireResolution(resolution);
        }
    }

    /**
     * Must follow construction and the setters, because it copies recogType, languageType, the
     * capture flags and the camera mode into the handler and engine.
     */
    public void onCreate() {
        CommonUtils.log("v", "mleader os version : " + Build.VERSION.SDK_INT);
        CommonUtils.log("v", "mleader model : " + Build.MODEL);
        CameraStatus.cameraStoppedByUser = false;
        previewRecogFailCnt = 0;

        // Checks recogType against the licensed types; on a mismatch the activity result is -3 and
        // finish is requested, but finish only schedules the close, so the setup below still runs.
        if (recogTypes != null && recogTypes.length > 0) {
            CommonUtils.log("e", "mleader mRecogType = " + recogType);
            boolean isRecog = false;
            for (int type : recogTypes) {
                if (type == recogType) {
                    CommonUtils.log("d", "mleader type = " + type);
                    isRecog = true;
                }
            }
            if (!isRecog) {
                CommonUtils.log("e", "LICENSE_ERR_UNSUPPORTED_RECOGNITION_TYPE");
                this.activity.setResult(-3);
                this.activity.finish();
            }
        }
        if (cameraHandler == null) {
            return;
        }

        // init callback listener
        cameraHandler.setCopyCheckOnlyCallbackListener(copyCheckOnlyPictureCallback);
        // Each listener is a field of this class; the handler calls them on preview start, on
        // picture and frame delivery, and on failures.
        cameraHandler.setPictureCallbackListener(pictureCallback);
        cameraHandler.setPreviewPictureCallbackListener(previewPictureCallback);
        cameraHandler.setPreviewStartNotificationListener(previewStartListener);
        cameraHandler.setTakePictureFailedCallbackListener(takePictureFailedCallback);
        cameraHandler.setStartCameraFailedCallbackListener(startCameraFailedCallback);
        cameraHandler.setCameraOrientation(cameraMode);

        cameraHandler.setAutoCaptureEnable(autoCaptureEnabled);
        cameraHandler.setPreviewCaptureEnable(previewPictureRecogEnabled);
        cameraHandler.setCopyCheckEnable(copyCheckEnabled);
        cameraHandler.setDebugable(MIDReaderProfile.getInstance().DEBUGABLE);

        cameraHandler.setRecogType(recogType);

        MIDReaderProfile data = MIDReaderProfile.getInstance();

        // Data files are copied before the engine is initialized and domains are set; for types 5
        // and 6 this call also sets LEX_FILE_NAME, which is read just below.
        saveRecogDataFiles(recogType);

        izReader = new IZMobileleader();
        int resultInt = izReader.init(activity);
        CommonUtils.log("d", "mleader mIZMobileReader initialize result :" + resultInt);

        // Default model and lexicon lists from the profile; types without a branch below, such as
        // 5, 6 or 18, get no setDomain call here, and type 17 uses these lists later.
        Vector<String> crms = new Vector<String>();
        Vector<String> lexs = new Vector<String>();
        String crmFileName = data.CRM_FILE_NAME;
        String lexFileName = data.LEX_FILE_NAME;
        crms.add(CommonUtils.saveDataFile(activity, crmFileName, false));
        lexs.add(CommonUtils.saveDataFile(activity, lexFileName, false));

        if (recogType == 1) {
            resultInt = izReader.setDomain(10, crms, lexs);
        } else if (recogType == 3 || recogType == 8) {
            resultInt = izReader.setDomain(11, crms, lexs);
        }
        // passport
        else if (recogType == 10) {
            resultInt = izReader.setDomain(50, crms, lexs);
        } else if (recogType == 16) {
            resultInt = izReader.setDomain(60, crms, lexs);
        }
        // the lexicon file depends on the language type
        else if (recogType == 4) {
            // languageType chooses a language code and lexicon, stores the name back into the
            // profile, and rebuilds both lists so the domain gets the new lexicon; this setDomain
            // result is not kept in resultInt.
            if (languageType == 1) {
                izReader.setLanguageCode(10, 31);
                lexFileName = "InzBrLt.lex";
                data.LEX_FILE_NAME = lexFileName;

            } else if (languageType == 2) {
                izReader.setLanguageCode(50, 31);
                lexFileName = "InzBrCn.lex";
                data.LEX_FILE_NAME = lexFileName;

            } else if (languageType == 0) {
                izReader.setLanguageCode(0, 31);
                lexFileName = "InzBrKr.lex";
                data.LEX_FILE_NAME = lexFileName;
            }

            crms = new Vector<String>();
            lexs = new Vector<String>();
            crms.add(CommonUtils.saveDataFile(activity, crmFileName, false));
            lexs.add(CommonUtils.saveDataFile(activity, lexFileName, false));

            izReader.setDomain(20, crms, lexs);
        }

        CommonUtils.log("d", "mleader setDomain resultInt = " + resultInt);

        // The CAPTURE_GUIDE_ONLY branch and the final default apply only to types other than 1, 3,
        // 8, 10, 16 and 17.
        if (recogType == 1 || recogType == 3) {
            izReader.setConfigurations(10, 5003, MIDReaderProfile.getInstance().USE_DEEP_LEARNING ? "2" : "0");
            izReader.setConfigurations(11, 5004, "true");
            String dirPath = CommonUtils.saveAutoCropModelDir(activity);
            izReader.setConfigurations(10, 5301, dirPath);
        } else if (recogType == 16) {
            String dirPath = CommonUtils.saveAutoCropModelDir(activity);
            izReader.setConfigurations(60, 5301, dirPath);
        } else if (recogType == 8) {
            izReader.setConfigurations(10, 5002, "paper");
            izReader.setConfigurations(10, 5003, "0");
        } else if (recogType == 10) {
            izReader.setConfigurations(50, 5002, "paper");
        }
        // credit card
        else if (recogType == 17) {
            CommonUtils.log("v", "mleader setDomain = " + izReader.setDomain(70, crms, lexs));
            izReader.setConfigurations(10, 5003, "0");
            // Defaults are set first, and in engine test mode the values from setEngineParams
            // replace them.
            CommonUtils.log("i", "mleader default SPLIT CARD ! " + izReader.setConfigurations(70, 5006, "1 2 5"));
            resultInt = izReader.setConfigurations(70, 5007, "8");
            CommonUtils.log("i", "mleader default DEV_VER ! " + resultInt);

            if (data.ENGINE_TEST_MODE) {
                CommonUtils.log("i", "mleader SPLITS! " + engineSplits);
                int credit = izReader.setConfigurations(70, 5006, engineSplits);
                CommonUtils.log("v", "mleader credit setConfiguration1 = " + credit);
                CommonUtils.log("i", "mleader DEVVER! " + engineDevVer);
                resultInt = izReader.setConfigurations(70, 5007, engineDevVer);
                CommonUtils.log("v", "mleader credit setConfiguration2 `1  = " + resultInt);
            }
        } else if (data.CAPTURE_GUIDE_ONLY) {
            izReader.setConfigurations(10, 5002, "true");
        } else {
            izReader.setConfigurations(10, 5003, data.USE_DEEP_LEARNING ? "2" : "0");
            izReader.setConfigurations(11, 5004, "true");
        }

        CommonUtils.log("d", "mleader setConfiguration resultInt = " + resultInt);
        // Types 5, 6, 18 and 19 allow preview widths up to 4208; every other type is limited to
        // 2048.
        cameraHandler.setPreviewSizeMaxWidth(
                (recogType == 6 ||
                        recogType == 5 ||
                        recogType == 18 ||
                        recogType == 19)
                        ? 4208
                        : 2048);

        logOptions();
    }

    /**
     * Copies type-specific model and form files; any exception sets result -3 and finishes the
     * activity. Types with no branch here, such as 2, 4, 7 or 8, copy nothing.
     */
    private void saveRecogDataFiles(int recogType) {
        try {
            MIDReaderProfile profile = MIDReaderProfile.getInstance();
            if (recogType == 1 || recogType == 3) {
                CommonUtils.saveDataFile(activity, "dl_id_eng_digit.traineddata", true);
                CommonUtils.saveDataFile(activity, "reflection.tflite", true);
                CommonUtils.saveDataFile(activity, "dl_id_kor_v1.0.traineddata", true);
                CommonUtils.saveDataFile(activity, "Weight_Data_For_IDCard.dat", true);
                CommonUtils.saveDataFile(activity, "Weight_Data_For_JuminCard.dat", true);
                CommonUtils.saveDataFile(activity, "Weight_Data_For_Classification_64_128x128.dat", true);
            } else if (recogType == 5 || recogType == 6) {
                // Set before onCreate builds its lexicon list, so types 5 and 6 load this lexicon.
                profile.LEX_FILE_NAME = "InzCrKr.lex";
                saveCommonDataFiles();
                CommonUtils.saveDataFile(activity, "F0000000501_correctionData.xml", true);
                CommonUtils.saveDataFile(activity, "F0100020501_bizReg_Corr.xml", true);
                CommonUtils.saveDataFile(activity, "F0100023101_bizReg.xml", true);
            } else if (recogType == 10) {
                saveCommonDataFiles();
                CommonUtils.saveDataFile(activity, "F0190013301_passport.xml", true);
                CommonUtils.saveDataFile(activity, "F0190013301_passport_001.xml", true);
                CommonUtils.saveDataFile(activity, "F0190013302_passport_002.xml", true);
                CommonUtils.saveDataFile(activity, "F0190013303_passport_Corr.xml", true);
            } else if (recogType == 17) {
                saveCommonDataFiles();
                CommonUtils.saveDataFile(activity, "creditcard.tflite", true);
                CommonUtils.saveDataFile(activity, "F0090022501_common.xml", true);
                CommonUtils.saveDataFile(activity, "F0190022301_creditcard.xml", true);
                CommonUtils.saveDataFile(activity, "F0190022302_creditcard.xml", true);
                CommonUtils.saveDataFile(activity, "F0190022303_creditcard.xml", true);
                CommonUtils.saveDataFile(activity, "F0190022304_creditcard.xml", true);
                CommonUtils.saveDataFile(activity, "F0190022321_creditcard.xml", true);
            } else if (recogType == 16) {
                CommonUtils.saveDataFile(activity, "fid_total_eng_v1.0.0.7_0.958_55649.traineddata", true);
                CommonUtils.saveDataFile(activity, "fid_total_kor_v1.0.0.6_5.342_70848.traineddata", true);
                saveCommonDataFiles();
                CommonUtils.saveDataFile(activity, "F0100873901.xml", false);
                CommonUtils.saveDataFile(activity, "F0100883901.xml", false);
                CommonUtils.saveDataFile(activity, "F0100893901.xml", false);
                // The file name comes from the profile's USE_FORM_LIST rather than a fixed name.
                CommonUtils.saveDataFile(activity, profile.USE_FORM_LIST, true);
                CommonUtils.saveDataFile(activity, "reflection.tflite", true);
                CommonUtils.saveDataFile(activity, "Weight_Data_For_AlienCard.dat", true);
                CommonUtils.saveDataFile(activity, "Weight_Data_For_Classification_64_128x128.dat", true);
                CommonUtils.saveDataFile(activity, "Weight_Data_For_DongpoCard.dat", true);
            } else if (recogType == 18 || recogType == 19) {
                saveCommonDataFiles();
            }
        } catch (Exception e) {
            CommonUtils.log("e", "mleader error " + e.getMessage());
            this.activity.setResult(-3);
            this.activity.finish();
        }
    }

    /**
     * Four files shared by the form-based types; it has no try of its own and relies on the catch
     * in saveRecogDataFiles.
     */
    private void saveCommonDataFiles() {
        CommonUtils.saveDataFile(activity, "fieldCategory.xml", false);
        CommonUtils.saveDataFile(activity, "model.xml", false);
        CommonUtils.saveDataFile(activity, "StringContents.xml", false);
        CommonUtils.saveDataFile(activity, "StringContentsCorrection.xml", false);
    }

    /**
     * Shuts down through releaseHandler rather than directly: on API 28 and later the message is
     * queued at once, and on older versions it is sent after 500 ms.
     */
    public void release() {
        CommonUtils.log("i", "mleader recognize release()");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            releaseHandler.sendEmptyMessage(RELEASE_MSG_WHAT);
        } else {
            if(releaseHandler!=null)
                releaseHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        releaseHandler.sendEmptyMessage(RELEASE_MSG_WHAT);
                    }
                }, 500);
        }
        // The flag is cleared after the message is queued, so handleMessage sees it true only if a
        // recognition task started in between; release then runs again, which holds back
        // releaseEngine until no recognition is in progress.
        clearPreviewRecogFailCnt();
        previewRecogInProgress = false;
    }

    private int pendingCount = 0;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates this object.
     */
    private Handler releaseHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == RELEASE_MSG_WHAT) {

                CommonUtils.log("i","mleader recog release() previewRecogInProgress ?  " + previewRecogInProgress);

                if (previewRecogInProgress) {
                    release();
                } else {
                    releaseEngine();
                }
            }
        }
    };

    /**
     * Turning preview recognition off first makes setContinuePreviewRecognition and copyCheckStart
     * do nothing afterwards; the engine is released before the camera.
     */
    public void releaseEngine() {
        CommonUtils.log("i", "mleader recognize releaseEngine()");
        setPreviewPictureRecogEnable(false);

        if(izReader != null){
            izReader.release();
        }

        if (cameraHandler != null) {
            cameraHandler.releaseCamera();
        }
    }

    /**
     * Restarts only the preview, without onResume's beep setup, flag resets or button enabling.
     */
    public void resumeCameraPreview() {
        cameraHandler.startCameraPreview();
    }

    /**
     * onRecognitionStarted is called before each preview recognition task, and onRecognitionEnded
     * after a successful result.
     */
    public interface PreviewRecognizeListener {
        void onRecognitionStarted();

        void onRecognitionEnded();
    }

    /**
     * With this variant, recognitionCallback asks onCheckValidation after a successful read and
     * calls onRecognitionFailed only once the failure count reaches the profile limit; the
     * copy-check path in previewPictureCallback casts to this type.
     */
    public interface PreviewRecognizeCheckListener extends PreviewRecognizeListener {
        void onRecognitionFailed(int recogType, int errorCode);
        boolean onCheckValidation();
    }

    /**
     * With this variant, preview tasks are told about it, and a failure with result code 20 passes
     * that code and the JPEG to onRecognitionFailed.
     */
    public interface PreviewRecognizeResultListener extends PreviewRecognizeListener {
        void onRecognitionFailed(int recogType, byte[] jpegData);
    }

    public interface CopyCheckOnlyRecognizeListener {
        void onRecognitionStarted();

        void onRecognitionEnded();

        void onRecognitionFailed(int recogType, int errorCode);
    }

    public interface PreviewPassportRecognizeListener {
        void callback();
    }

    public interface TakePictureFailedListener {
        void callback();
    }

    public interface StartCameraFailedListener {
        void callback();
    }

    /**
     * callback receives the ROI with -1 after a normal capture, or a failure code from
     * pictureCallback or initLayout; onCameraStarted fires about 500 ms after each preview start.
     */
    public interface MoveToRecognizeActivityListener {
        void callback(Rect pictureROI, int errorCode);

        void onCameraStarted();
    }

    public interface PreviewCallbackListener {
        void onPreviewImage(byte[] data, int format, int quality);
    }

    public interface SwitchModeCallbackListener {
        void manualToPreviewCallback();

        void previewToManualCallback();
    }

    /**
     * Tracks whether the camera is open, applies deferred layout or a user stop when it opens, and
     * schedules the first capture when the preview starts.
     */
    private final CameraInterfaceModule.PreviewStartNotificationListener previewStartListener = new CameraInterfaceModule.PreviewStartNotificationListener() {

        @Override
        public void onCameraOpened() {
            CommonUtils.log("d", "mleader onCameraopended");
            cameraOpened = true;
            // A user stop recorded before the camera opened is applied now: the flag is cleared
            // and the stop is posted so it runs after this callback returns, while any pending
            // layout is left for a later open.
            if (CameraStatus.cameraStoppedByUser) {
                CameraStatus.cameraStoppedByUser = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CameraPreviewInterface.this.stopCameraPreview();
                    }
                }, 0);

            } else {
                if (layoutPending) {
                    layoutPending = false;
                    initLayout();
                }
            }
        }

        @Override
        public void onCameraReleased() {
            CommonUtils.log("d", "mleader onCamerareleased");
            cameraOpened = false;
        }

        @Override
        public void onStartCameraPreview() {
            // After 500 ms, if any capture mode is on, the first preview capture is taken, after a
            // further TAKE_PICTURE_DELAY_TIME when it is non-zero (300 gives about 800 ms);
            // onCameraStarted is called in every case.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoCaptureEnabled || pictureOnStartEnabled || previewPictureRecogEnabled) {
                        if (TAKE_PICTURE_DELAY_TIME != 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // With preview recognition on, this picks the same call as
                                    // setContinuePreviewRecognition; with it off, every type
                                    // except 10 takes a one-shot preview picture.
                                    if (recogType != 10
                                            && (!CameraPreviewInterface.this.previewPictureRecogEnabled || MIDReaderProfile.getInstance().FIND_EDGE_ON_PREVIEW)) {
                                        cameraHandler.takeOneShotPreviewPicture();
                                    } else {
                                        cameraHandler.mlTakePreviewPictureRecog();
                                    }
                                }
                            }, TAKE_PICTURE_DELAY_TIME);
                        } else {
                            if (recogType != 10
                                    && (!CameraPreviewInterface.this.previewPictureRecogEnabled || MIDReaderProfile.getInstance().FIND_EDGE_ON_PREVIEW)) {
                                cameraHandler.takeOneShotPreviewPicture();
                            } else {
                                cameraHandler.mlTakePreviewPictureRecog();
                            }
                        }
                    }
                    moveListener.onCameraStarted();
                }
            }, 500);


        }
    };

    private final CameraInterfaceModule.StartCameraFailedCallbackListener startCameraFailedCallback = new CameraInterfaceModule.StartCameraFailedCallbackListener() {
        @Override
        public void callback() {
            if (startCameraFailedListener != null)
                startCameraFailedListener.callback();
        }
    };
    /**
     * Receives the outcome of each task started in previewPictureCallback and chooses between
     * finishing, reporting a failure and restarting capture through setContinuePreviewRecognition.
     */
    private final PassportPreviewRecogTask.RecognitionCallback recognitionCallback = new PassportPreviewRecogTask.RecognitionCallback() {
        @Override
        public void onComplete(boolean isRecognized, int resultCode, byte[] jpeg) {
            // Cleared before anything else, so the next frame and a pending release are not
            // blocked, even on the early returns below.
            previewRecogInProgress = false;

            if (recogType == 17)
                getOverlayView().foundEdgeCallBack(isRecognized, null);

            // Once the activity is finishing, no listener is called and capture is not restarted.
            if (activity == null || activity.isFinishing()) {
                CommonUtils.log("e", "mleader recog RETURNS!!");
                return;
            }
            if (previewRecognizeListener instanceof PreviewRecognizeCheckListener) {
                PreviewRecognizeCheckListener pListener = (PreviewRecognizeCheckListener) previewRecognizeListener;
                // A read that fails validation counts as a failure. With copy check on, the shared
                // result is flagged and a copy-check picture is requested instead of ending; the
                // copy-check task later calls onRecognitionEnded.
                if (isRecognized && pListener.onCheckValidation()) {
                    if (copyCheckEnabled) {
                        RecognizeResult.getInstance().setEnableCopyCheck(true);
                        copyCheckStart();
                    } else {
                        pListener.onRecognitionEnded();
                    }
                    return;
                }
                previewRecogFailCnt++;
                logRecogError(resultCode);
                CommonUtils.log("i", "previewRecogFailCnt : " + previewRecogFailCnt);
                // With a limit of 3, the first two failures restart capture, and the third calls
                // onRecognitionFailed and ends the loop.
                if (previewRecogFailCnt >= MIDReaderProfile.getInstance().PREVIEW_RECOG_FAIL_CNT_LIMIT) {
                    pListener.onRecognitionFailed(recogType, resultCode);
                    return;
                }
            } else {
                if (previewRecognizeListener instanceof PreviewRecognizeResultListener) {
                    if (isRecognized) {
                        previewRecognizeListener.onRecognitionEnded();
                        return;
                    }
                    // Only code 20 is reported together with the frame, after which capture
                    // continues; any other failure code ends the loop without a callback.
                    switch (resultCode) {
                        case 20:
                            ((PreviewRecognizeResultListener) previewRecognizeListener).onRecognitionFailed(resultCode, jpeg);
                            break;
                        default:
                            return;
                    }
                } else if (isRecognized) {
                    // Plain listeners hear only about success; every failure restarts capture.
                    previewRecognizeListener.onRecognitionEnded();
                    return;
                }
                CommonUtils.log("d", "mleader keep recoging");
            }
            setContinuePreviewRecognition();
        }
    };

    /**
     * Logs a message for codes 17 to 24 and a generic one for any other code; it does not affect
     * control flow.
     */
    private void logRecogError(int resultCode) {
        CommonUtils.log("d", "previewRecog resultCode : " + resultCode);

        switch (resultCode) {
            case 17: {
                CommonUtils.log("d", "Error msg : find edge fail");
                break;
            }
            case 18: {
                CommonUtils.log("d", "Error msg : transform perspective fail");
                break;
            }
            case 19: {
                CommonUtils.log("d", "Error msg : autocrop fail");
                break;
            }
            case 20: {
                CommonUtils.log("d", "Error msg : recognize fail");
                break;
            }
            case 21: {
                CommonUtils.log("d", "Error msg : idcard validation check fail");
                break;
            }
            case 22: {
                CommonUtils.log("d", "Error msg : passport checksum fail");
                break;
            }
            case 23: {
                CommonUtils.log("d", "Error msg : passport roi null fail");
                break;
            }
            case 24: {
                CommonUtils.log("d", "Error msg : creditcard number null fail");
                break;
            }
            default: {
                CommonUtils.log("d", "Error msg : etc fail");
                break;
            }


        }
    }

    /**
     * Called from release; onCreate also resets the count.
     */
    public void clearPreviewRecogFailCnt() {
        previewRecogFailCnt = 0;
    }

    /**
     * Counts failed preview attempts for check listeners and is compared against the profile's
     * PREVIEW_RECOG_FAIL_CNT_LIMIT.
     */
    private int previewRecogFailCnt = 0;

    /**
     * Relays the handler's failure to the listener from setTakePictureFailedListener, if one is
     * set.
     */
    private final CameraInterfaceModule.TakePictureFailedCallbackListener takePictureFailedCallback = new CameraInterfaceModule.TakePictureFailedCallbackListener() {
        @Override
        public void callback() {
            if (takePictureFailedListener != null)
                takePictureFailedListener.callback();
        }
    };
    /**
     * Handles a full picture: it clears the flag, optionally saves images, then computes the
     * region in picture coordinates and hands it to moveListener.
     */
    private final CameraInterfaceModule.PictureCallbackListener pictureCallback = new CameraInterfaceModule.PictureCallbackListener() {
        @Override
        public void callback() {
            Rect pictureROI = new Rect();
            previewRecogInProgress = false;
            if (MIDReaderProfile.getInstance().SAVE_IMAGE_MODE)
                CommonUtils.saveOriginRawImage(activity.getApplicationContext());

            // Capture-only mode closes the activity with result 123456 before any ROI is computed.
            if (MIDReaderProfile.getInstance().ONLY_CAPTURE_IMAGE_MODE) {
                activity.setResult(123456);
                activity.finish();
                return;
            }

            try {
                Bitmap orginImage = RecognizeResult.getInstance().getOriginImage();
                // The image is saved before the null check below, so saving is attempted even when
                // no image exists.
                if (MIDReaderProfile.getInstance().SAVE_IMAGE_ALL)
                    CommonUtils.saveFile(activity.getApplicationContext(), CommonUtils.bitmapToByteArray(orginImage), MIDReaderProfile.getInstance().SAVE_IMAGE_FOLDER, "origin_image.jpg");

                // A missing image is reported with an empty Rect and the error code.
                if (orginImage == null) {
                    moveListener.callback(pictureROI, -1979019264);
                    return;
                }
                int imgWidth = orginImage.getWidth();
                int imgHeight = orginImage.getHeight();

                Point pictureSize = new Point(imgWidth, imgHeight);
                // Type 10 converts mrzRoi rather than the overlay's guide rectangle and returns
                // without setting CROP_POINT_RECT.
                if (recogType == 10) {
                    pictureROI = CommonUtils.convertDisplayROIToPictureROI(new Point(overlayView.getWidth(), overlayView.getHeight()), new Point(cameraHandler.getPreviewResolution()), new Point(pictureSize.x, pictureSize.y), mrzRoi);
                    moveListener.callback(pictureROI, -1);
                    return;
                } else if (overlayView == null) {
                    pictureROI = new Rect(0, 0, pictureSize.x, pictureSize.y);
                    int width;
                    int height;
                    if (MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT == true) {
                        width = cameraContainer.getWidth() * 6 / 7;
                    } else {
                        width = cameraContainer.getWidth() * 2 / 3;
                    }
                    height = (int) (width * 0.63f);
                    int startXPosition = (cameraContainer.getWidth() - width) / 2;
                    int startYPosition = (cameraContainer.getHeight() - height) / 2;
                    MIDReaderProfile.getInstance().CROP_POINT_RECT = new Rect(startXPosition, startYPosition, startXPosition + width , startYPosition + height);

                } else {
                    pictureROI = CommonUtils.convertDisplayROIToPictureROI(new Point(overlayView.getWidth(), overlayView.getHeight()), new Point(cameraHandler.getPreviewResolution()), new Point(pictureSize.x, pictureSize.y), overlayView.getGuideRect());
                    MIDReaderProfile.getInstance().CROP_POINT_RECT = overlayView.getGuideRect();
                    // Types 1 and 3 enlarge the converted ROI with a 0.2 margin, passing the
                    // picture size along.
                    if (recogType == 1 || recogType == 3)
                        pictureROI = CommonUtils.addMarginToROI(pictureROI, 0.2f, new Point(pictureSize.x, pictureSize.y));

                }

                // Type 7 reports a rectangle of -1 values instead of the computed ROI and leaves
                // the buttons as they are.
                if (recogType == 7) {
                    moveListener.callback(new Rect(-1, -1, -1, -1), -1);
                    return;
                }
                // After a normal capture the buttons stay disabled until onResume or onRestart.
                setButtonsEnabled(false);
                moveListener.callback(pictureROI, -1);
            } catch (Exception e) {
                // Reports the ROI reached so far, which is still the empty Rect if the failure
                // came before any ROI was assigned.
                moveListener.callback(pictureROI, -1979019264);
                if (MIDReaderProfile.getInstance().DEBUGABLE)
                    e.printStackTrace();
                else
                    CommonUtils.log("e", "error 2");
            }
        }
    };
    /**
     * Receives each preview frame as JPEG with a Point array and starts a task only while
     * previewRecogInProgress is false; frames are dropped while no preview listener is set.
     */
    private final CameraInterfaceModule.PreviewPictureCallbackListener previewPictureCallback = new CameraInterfaceModule.PreviewPictureCallbackListener() {
        @Override
        public void callback(final byte[] jpeg, Point[] points) {
            if (previewRecognizeListener == null) return;
            if (recogType == 10) {
                if (!previewRecogInProgress) {
                    previewRecognizeListener.onRecognitionStarted();
                    // The task is built on the callback thread but executed from a runnable on the
                    // UI thread, which also sets previewRecogInProgress.
                    final PassportPreviewRecogTask task = new PassportPreviewRecogTask(activity, jpeg, getPreviewResolution().x, getPreviewResolution().y, izReader);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            previewRecogInProgress = true;
                            task.setCallback(recognitionCallback);
                            task.setGuideRect(guideRect, guideRectAux);
                            task.execute();
                        }
                    });
                }
            } else {
                if (!previewRecogInProgress) {
                    // recognitionCallback sets this flag after a validated read, so the frame
                    // after copyCheckStart goes to CopyCheckTask instead of recognition.
                    if (RecognizeResult.getInstance().enableCopyCheck()) {
                        CommonUtils.log("i", "mleader CopyChecking  " + RecognizeResult.getInstance().enableCopyCheck());
                        final CopyCheckTask task = new CopyCheckTask(activity, jpeg, getPreviewResolution().x, getPreviewResolution().y, izReader, points) {
                            @Override
                            public void completeCopyCeckTask(boolean result) {
                                // Within this class, copy check is started only from the
                                // check-listener branch of recognitionCallback, which is the
                                // listener type this cast expects.
                                PreviewRecognizeListener l = (PreviewRecognizeCheckListener) CameraPreviewInterface.this.previewRecognizeListener;
                                // A failed check records MICCFAIL on the ID card result, success
                                // leaves that result unchanged, and recognition ends either way.
                                if (!result) {
                                    RecognizeResult.getInstance().getIDCardRecognizeResult().setCopyCheckResult(CopyCheckResult.MICCFAIL);
                                }
                                l.onRecognitionEnded();
                            }
                        };
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                task.setCallback(recognitionCallback);
                                task.execute();
                                previewRecogInProgress = true;
                            }
                        });
                    } else {
                        CommonUtils.log("i", "mleader processIdCardRecognition  " + previewRecogInProgress);
                        previewRecognizeListener.onRecognitionStarted();
                        // Passes whether the type differs from 17 and whether the listener is the
                        // result variant, together with the frame's points.
                        final PreviewRecogTask previewRecogTask = new PreviewRecogTask(activity, jpeg, getPreviewResolution().x, getPreviewResolution().y, izReader, recogType != 17, points, previewRecognizeListener instanceof PreviewRecognizeResultListener);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                previewRecogTask.setCallback(recognitionCallback);
                                previewRecogTask.setGuideRect(guideRect, guideRectAux);
                                previewRecogTask.execute();
                                previewRecogInProgress = true;
                            }
                        });
                    }
                }
            }

        }
    };
    /**
     * Handles the picture requested in copy-check-only mode; onRecognitionStarted runs even when
     * that mode is off, but the task is built only when it is on.
     */
    private final CameraInterfaceModule.CopyCheckOnlyPictureCallbackListener copyCheckOnlyPictureCallback = new CameraInterfaceModule.CopyCheckOnlyPictureCallbackListener() {
        @Override
        public void callback() {
            final CopyCheckOnlyRecognizeListener listener = copyCheckOnlyListener;
            listener.onRecognitionStarted();
            if (copyCheckOnlyEnabled){
                CommonUtils.log("i", "mleader CopyChecking  " + RecognizeResult.getInstance().enableCopyCheckOnly());
                final CopyCheckTaskNoRecog task = new CopyCheckTaskNoRecog(activity, getPreviewResolution().x, getPreviewResolution().y, izReader) {
                    @Override
                    public void completeCopyCeckTask(boolean result) {
                        if(!result){
                            // The shared result singleton is cached in the field on the first
                            // failure and reused afterwards.
                            if (CameraPreviewInterface.this.recognizeResult == null)
                                CameraPreviewInterface.this.recognizeResult = RecognizeResult.getInstance();
                            CameraPreviewInterface.this.recognizeResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
                        }
                        CameraPreviewInterface.this.copyCheckOnlyListener.onRecognitionEnded();
                    }
                };
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        task.setGuideRect(guideRect,guideRectAux );
                        task.execute();
                        previewRecogInProgress = true;
                    }
                });
            }
        }
    };

    /**
     * Lets the handler read the thresholds, the wait time and the overlay from this object on
     * demand, and toggle the capture button.
     */
    private final CameraInterfaceModule.CameraCallbackInterface cameraCallback = new CameraInterfaceModule.CameraCallbackInterface() {
        @Override
        public float getAutoCaptureThresholdInner() {
            return AUTO_CAPTURE_THRESHOLD_INNER;
        }

        @Override
        public float getAutoCaptureThresholdOuter() {
            return AUTO_CAPTURE_THRESHOLD_OUTER;
        }

        @Override
        public int getAutoCaptureWaitTime() {
            return AUTO_CAPTRUE_WAIT_TIME;
        }

        @Override
        public CameraOverlayView getOverlayView() {
            return overlayView;
        }

        @Override
        public void setButtonEnabled(boolean isEnabled) {
            CameraPreviewInterface.this.setButtonsEnabled(isEnabled);
        }
    };

    /**
     * Stored until onCreate passes it to the handler's setCameraOrientation.
     */
    private void setCameraMode(CameraConstants.MLCameraMode mode) {
        this.cameraMode = mode;
    }
}
