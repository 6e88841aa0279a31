/*
 * Runs a camera capture flow on top of CameraManager. It asks for full pictures or single preview
 * frames, gets each result as a Message on messageHandler, and routes it through
 * cameraResponseListener. Preview frames are thinned by a skip counter, then handled in one of
 * three ways: given straight to the preview-picture listener, run through FindEdgePointsTask for
 * preview capture, or fed to an auto-capture loop that keeps requesting frames until an edge has
 * stayed found for the configured wait time. Full pictures are stored in the RecognizeResult
 * singleton on a background AsyncTask, optionally followed by a second, flash-on copy-check shot.
 * Call setRecogType, then onResume, before any edge detection, because onResume builds the
 * IZMobileleader instance that the tasks use.
 */
package com.quariro.mobile.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.Surface;
import android.view.View;

import com.quariro.izmobilereader.IZMobileleader;
import com.quariro.mobile.camera.module.CameraConstants;
import com.quariro.mobile.camera.module.CameraInterfaceModule;
import com.quariro.mobile.camera.module.CameraManager;
import com.quariro.mobile.camera.module.CameraUtilities;
import com.quariro.mobile.data.LibInfo;
import com.quariro.mobile.data.MIDReaderProfile;
import com.quariro.mobile.data.RecognizeResult;
import com.quariro.mobile.recogdemolib.CameraPreviewInterface;
import com.quariro.mobile.util.BeepSoundPool;
import com.quariro.mobile.util.CommonUtils;
import com.quariro.mobile.view.overlay.CameraOverlayView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Although this class extends Handler, it overrides no message handling itself; camera results
 * arrive on the inner messageHandler instead.
 */
public class CameraHandler extends Handler {

    /**
     * Quality passed to Bitmap.compress when a captured JPEG is re-encoded after rotation; 100 is
     * the highest value that method accepts.
     */
    private static final int JPEG_QUALITY = 100;

    private static Object LOCK = new Object();

    /**
     * Each code is passed to CameraManager together with messageHandler, and the same code comes
     * back as msg.what to choose the response branch.
     */
    protected static final int MSG_TAKE_PICTURE = 103;
    protected static final int MSG_ONESHOT_PREVIEW_PICTURE = 106;
    protected static final int MSG_PREVIEW_PICTURE_RECOG = 107;
    protected static final int MSG_TAKE_COPYCHECK_PICTURE = 109;
    protected static final int MSG_TAKE_COPYCHECK_ONLY_PICTURE = 110;

    private CameraManager cameraManager;

    /**
     * These two timestamps are static, so every CameraHandler instance shares them. A zero
     * stableStartTime means no stable-edge period has started yet, and onStopCameraPreview sets
     * both back to zero.
     */
    private static long stableStartTime;
    private static long lastFoundTime;

    private Activity activity;

    private boolean captureReady;
    private boolean autoCaptureEnabled;
    private boolean previewCaptureEnabled;
    private boolean copyCheckEnabled;
    private boolean previewDisabled = false;

    private CameraInterfaceModule.PictureCallbackListener pictureCallbackListener;
    private CameraInterfaceModule.PreviewPictureCallbackListener previewPictureCallbackListener;
    private CameraInterfaceModule.TakePictureFailedCallbackListener takePictureFailedListener;

    /**
     * Only one edge task is kept at a time; cancelFindEdgeTask runs before each new task is
     * created.
     */
    private FindEdgePointsTask findEdgeTask;

    private IZMobileleader mobileLeader;

    private CameraInterfaceModule.CameraCallbackInterface cameraCallback;
    private CameraInterfaceModule.PreviewStartNotificationListener previewStartListener;

    private CameraInterfaceModule.StartCameraFailedCallbackListener startCameraFailedListener;
    private CameraPreviewInterface.PreviewCallbackListener previewCallbackListener;
    private CameraPreviewInterface.SwitchModeCallbackListener switchModeListener;
    private CameraInterfaceModule.CopyCheckOnlyPictureCallbackListener copyCheckOnlyListener;

    /**
     * Holds the last display rotation applied, so setCameraPreviewOrientation can skip work when
     * the rotation has not changed.
     */
    private int lastRotation;
    /**
     * Created once per handler and passed to CameraManager in the constructor, so camera events
     * and the responses routed from messageHandler all land here.
     */
    protected CameraInterfaceModule.CameraResponseListener cameraResponseListener = new CameraInterfaceModule.CameraResponseListener() {


        @Override
        public void onCameraError(String errorMessage) {
            CommonUtils.log("e", "onCameraError " + errorMessage);
        }

        @Override
        public void onStartCameraPreview() {
            if ( previewStartListener!=null ) {
                previewStartListener.onStartCameraPreview();
            }
        }

        @Override
        public void onStopCameraPreview() {
            // Clearing the timestamps makes the next found edge after a restart begin a fresh wait
            // period instead of continuing an old one.
            stableStartTime = 0;
            lastFoundTime = 0;
        }

        @Override
        public void onCameraOpened() {
            CommonUtils.log("v", "[CameraHandler] Camera Opened");
            if ( previewStartListener!=null ) {
                previewStartListener.onCameraOpened();
            }
        }

        @Override
        public void notifyPreviewChanged(int cameraOrientation, int previewFormat) {
            // Capture is allowed again once CameraManager reports the preview settings.
            cameraCallback.setButtonEnabled(true);
        }

        @Override
        public void onReleaseCamera() {
            if ( previewStartListener!=null ) {
                previewStartListener.onCameraReleased();
            }
        }

        @Override
        public void onStartCameraFailed() {
            CommonUtils.log("e", "StartCameraFailed");
            if ( startCameraFailedListener!=null ) {
                startCameraFailedListener.callback();
            }
        }

        @Override
        public void responseTakePictureComplete() {
            // Called from messageHandler before the picture data is rotated and stored, so the
            // preview stops as soon as a full picture arrives.
            stopCameraPreview();
        }

        @Override
        public void responseOneShotPreviewPicture(final Message m) {
            // If there is no preview resolution yet, the frame is dropped and no new frame is
            // requested, so the preview loop stops here.
            if ( getPreviewResolution()==null) return;
            // Example: with PASS_FRAMES_PER_USE at 2, two frames are dropped, each one requesting
            // another one-shot frame. The third frame is processed and the counter goes back to 2.
            if ( skipFrameCount > 0 ) {
                skipFrameCount--;
                takeOneShotPreviewPicture();
            } else {
                skipFrameCount = MIDReaderProfile.getInstance().PASS_FRAMES_PER_USE;
                if ( previewCallbackListener!=null ) {
                    final Point p = getPreviewResolution();
                    previewCallbackListener.onPreviewImage((byte[]) m.obj, p.x, p.y);
                }
                // For recogType 17 the frame skips edge finding and is given to the
                // preview-picture listener with no edge points.
                if ( recogType == 17 ) {
                    deliverPreviewPicture((byte[]) m.obj, null);
                } else {
                    // Preview capture runs findEdgeOnPreview, which hands the frame on once an
                    // edge is found; otherwise the frame enters the auto-capture loop.
                    if ( previewCaptureEnabled ) {
                        findEdgeOnPreview((byte[]) m.obj);
                    } else {
                        startAutoCaptureFindEdge((byte[]) m.obj);
                    }
                }
            }
        }

        @Override
        public void responseTakePicture(Message m) {
            // The capture button stays disabled while the picture is stored, and the copy-check
            // step may run after it.
            cameraCallback.setButtonEnabled(false);

            byte[] data = (byte[]) m.obj;
            // Empty data also covers the null that getRotatedPictureData returns when the bitmap
            // cannot be made.
            if ( data==null || data.length == 0 ) {
                takePictureFailedListener.callback();
            } else {
                ByteArrayInputStream[] bais = {
                        new ByteArrayInputStream(data)
                };
                AsyncTask<ByteArrayInputStream, Void, Void> task  = new AsyncTask<ByteArrayInputStream, Void, Void>() {

                    @Override
                    protected Void doInBackground(ByteArrayInputStream... params) {
                        // Earlier results are cleared unless RecognizeResult allows a next shot,
                        // in which case the new origin is added to them.
                        if (!RecognizeResult.getInstance().enableNextShot()) {
                            RecognizeResult.getInstance().clean();
                        }
                        RecognizeResult.getInstance().storeOrigin( activity.getApplicationContext(), params[0] );
                        try {
                            // The stream is closed after storeOrigin returns; an IOException is
                            // only printed.
                            params[0].close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // When copy check is enabled and there is no next shot, the preview is
                        // restarted, re-oriented and the edge engine rebuilt, and then a flash-on
                        // copy-check picture is taken. The picture listener is only called later,
                        // from responseTakeCopyCheckPicture.
                        if ( copyCheckEnabled && !RecognizeResult.getInstance().enableNextShot()) {
                            RecognizeResult.getInstance().setEnableCopyCheck(true);
                            startCameraPreview();
                            setCameraPreviewOrientation();
                            onResume();
                            takeCopyCheckPicture();
                        } else if ( pictureCallbackListener!=null) {
                            pictureCallbackListener.callback();
                        }
                        super.onPostExecute(aVoid);
                    }
                };
                // THREAD_POOL_EXECUTOR lets this storage task run alongside other AsyncTasks
                // instead of waiting in the serial default queue.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bais);
            }

        }

        @Override
        public void responseTakePreviewPictureRecog(Message m) {
            if ( getPreviewResolution()==null) return;
            CommonUtils.log("i", "mleader preview picture recog");
            // Unlike the one-shot path, a dropped frame here requests no new frame, so repeats
            // depend on the caller calling mlTakePreviewPictureRecog again.
            if ( skipFrameCount > 0 ) {
                skipFrameCount--;
            } else {
                skipFrameCount = MIDReaderProfile.getInstance().PASS_FRAMES_PER_USE;
                deliverPreviewPicture((byte[]) m.obj, null);
            }
        }

        @Override
        public void responseTakeCopyCheckPicture(Message m) {
            byte[] data = (byte[]) m.obj;
            if ( data==null || data.length == 0 ) {
                takePictureFailedListener.callback();
            } else {
                ByteArrayInputStream[] bais = {
                        new ByteArrayInputStream(data)
                };
                AsyncTask<ByteArrayInputStream, Void, Void> task  = new AsyncTask<ByteArrayInputStream, Void, Void>() {

                    @Override
                    protected Void doInBackground(ByteArrayInputStream... params) {
                        RecognizeResult.getInstance().storeCopyCheckOrigin(params[0]);
                        try {
                            params[0].close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // All follow-up work, including the flash rollback, happens only when a
                        // picture listener is set.
                        if ( pictureCallbackListener!=null ) {
                            // Undoes the one-time "on" flash set by takeCopyCheckPicture.
                            rollbackCameraFlashMode();
                            if ( previewCaptureEnabled ) {
                                // In preview-capture mode, finishing is signalled through the
                                // preview-picture listener with null data and null edge points.
                                deliverPreviewPicture(null, null);
                            } else {
                                pictureCallbackListener.callback();
                            }
                        }
                        super.onPostExecute(aVoid);
                    }
                };
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bais);
            }
        }

        @Override
        public void responseTakeCopyCheckOnlyPicture(Message m) {
            byte[] data = (byte[]) m.obj;
            if ( data==null || data.length == 0 ) {
                takePictureFailedListener.callback();
            } else {
                ByteArrayInputStream[] bais = {
                        new ByteArrayInputStream(data)
                };
                AsyncTask<ByteArrayInputStream, Void, Void> task  = new AsyncTask<ByteArrayInputStream, Void, Void>() {

                    @Override
                    protected Void doInBackground(ByteArrayInputStream... params) {
                        // Unlike the copy-check step after a normal shot, this
                        // storeCopyCheckOrigin overload also takes the application context.
                        RecognizeResult.getInstance().storeCopyCheckOrigin(activity.getApplicationContext(), params[0]);
                        try {
                            params[0].close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // The one-time flash is rolled back before the copy-check-only listener is
                        // told the picture is stored.
                        rollbackCameraFlashMode();
                        notifyCopyCheckOnly();
                        super.onPostExecute(aVoid);
                    }
                };
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bais);

            }
        }
    };

    private void notifyCopyCheckOnly() {
        copyCheckOnlyListener.callback();
    }

    /**
     * Runs when CameraManager refuses a capture request (returns -1). In auto-capture mode it
     * requests another preview frame so the loop keeps going, and it always re-enables the button.
     */
    private void onTakePictureFailed() {
        takePictureFailedListener.callback();
        if ( autoCaptureEnabled ) {
            takeOneShotPreviewPicture();
        }
        cameraCallback.setButtonEnabled(true);
    }

    protected int mFocusCount = 0;
    protected int mMovedFocusCount = 0;
    /**
     * Creating the CameraManager here hands it cameraResponseListener, so this handler gets camera
     * events from the start.
     */
    public CameraHandler(Activity activity, CameraInterfaceModule.CameraCallbackInterface cameraCallback, int cameraId) {
        this.activity = activity;
        this.cameraCallback = cameraCallback;
        cameraManager = new CameraManager(activity, cameraResponseListener, cameraId);

        LibInfo.printInfo();
    }

    static long getLastFoundTime() {
        return lastFoundTime;
    }

    public void changePreviewOrientation(int degree) {
        cameraManager.changePreviewOrientation(degree);
    }

    public int getManualFlag() {
        return manualFlag;
    }

    public Point getPictureSize() {
        return cameraManager.getPictureSize();
    }

    public View getPreview() {
        return cameraManager.getPreview();
    }

    public Point getPreviewResolution() {
        return cameraManager.getPreviewResolution();
    }

    public Point getPreviewSize() {
        return cameraManager.getPreviewSize();
    }

    private int recogType = -1;

    public boolean isOnClickButton() {
        return onClickButton;
    }

    public void mlTakePicture() {
        // The beep plays the first time and is resumed if paused; when SET_USE_BEEP_SOUND is off,
        // no sound is played.
        if ( MIDReaderProfile.getInstance().SET_USE_BEEP_SOUND && !BeepSoundPool.getInstance().isPlayed() ) {
            BeepSoundPool.getInstance().playBeepSound();
        } else if ( MIDReaderProfile.getInstance().SET_USE_BEEP_SOUND && BeepSoundPool.getInstance().isPaused() ){
            BeepSoundPool.getInstance().resumeBeepSound();
        }
        // The picture result comes back asynchronously as MSG_TAKE_PICTURE; only a -1 return is
        // treated as an immediate failure.
        if ( cameraManager.requestTakePicture(messageHandler, MSG_TAKE_PICTURE)==-1 ) {
            onTakePictureFailed();
        }
    }

    public void mlTakePreviewPictureRecog() {
        // With preview disabled and a switch listener set, control moves to manual mode and no
        // frame is requested. With no listener, the frame is requested anyway.
        if ( previewDisabled ) {
            if ( switchModeListener!=null ) {
                switchModeListener.previewToManualCallback();
                return;
            }
        }
        cameraManager.requestPreviewFrame(messageHandler, MSG_PREVIEW_PICTURE_RECOG);
    }

    public void onResume() {
        // Builds a new IZMobileleader each time. The boolean from initFindEdge2 is ignored here,
        // so if it fails, edge tasks run against an engine that was only partly set up.
        initFindEdge2();
    }

    public void releaseCamera() {
        cameraManager.releaseCamera();
    }

    public void rollbackCameraFlashMode(){
        cameraManager.rollbackFlashMode();
    }

    public void setAutoCaptureEnable(boolean flag) {
        autoCaptureEnabled = flag;
    }

    public void setCameraFlashModeOnce(String flash) {
        cameraManager.setFlashModeOnce(flash);
    }

    public void setCameraOrientation(CameraConstants.MLCameraMode mode) {
        cameraManager.setCameraOrientation(mode);
    }

    public void setCameraPreviewOrientation() {
        // lastRotation starts at 0, the value of Surface.ROTATION_0, so a first call in natural
        // rotation returns without changing the preview.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if ( lastRotation == rotation ) return;
        lastRotation = rotation;
        int currentOrientation = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                currentOrientation = 90;
                break;
            case Surface.ROTATION_180:
                currentOrientation = 180;
                break;
            case Surface.ROTATION_270:
                currentOrientation = 270;
                break;
        }
        // Example: with a camera preview orientation of 90 and display rotation 270, the value is
        // (90 - 270 + 360) % 360 = 180. Adding 360 keeps the result from going negative before the
        // modulo.
        changePreviewOrientation( ( cameraManager.getPreviewOrientation() - currentOrientation + 360)%360 );
        cameraCallback.setButtonEnabled(true);
    }

    public void setCopyCheckEnable(boolean flag) {
        copyCheckEnabled = flag;
    }

    public void setCopyCheckOnlyCallbackListener(CameraInterfaceModule.CopyCheckOnlyPictureCallbackListener listener) {
        copyCheckOnlyListener = listener;
    }

    public void setDebugable(boolean debugable) {
        CameraConstants.DEBUGABLE = debugable;
    }

    /**
     * Only turning preview back on (false) notifies the switch listener; turning it off takes
     * effect at the next frame request.
     */
    public void setDisalbePreview(boolean disablePreview) {
        previewDisabled = disablePreview;
        if ( !previewDisabled ) {
            if ( switchModeListener != null ) {
                switchModeListener.manualToPreviewCallback();
            }
        }
    }

    public void setFlashMode(String flashMode) {
        cameraManager.setFlashMode(flashMode);
    }

    private int manualFlag = 1;
    public void setManualFlag(int flag) {
        manualFlag = flag;
    }

    private boolean onClickButton = false;
    public void setOnClickButton(boolean flag) {
        onClickButton = flag;
    }

    public void setPictureCallbackListener(CameraInterfaceModule.PictureCallbackListener listener) {
        pictureCallbackListener = listener;
    }

    public void setPictureDesireResolution(int previewDesireResolution) {
        // Zero or negative values are ignored, so CameraManager keeps its current picture
        // resolution.
        if ( previewDesireResolution > 0 ) {
            cameraManager.setPictureDesireResolution(previewDesireResolution);
        }
    }

    public void setPreviewCallbackListener(CameraPreviewInterface.PreviewCallbackListener listener) {
        previewCallbackListener = listener;
    }

    public void setPreviewCaptureEnable(boolean flag) {
        previewCaptureEnabled = flag;
    }

    public void setPreviewPictureCallbackListener(CameraInterfaceModule.PreviewPictureCallbackListener listener) {
        previewPictureCallbackListener = listener;
    }

    public void setPreviewSizeMaxWidth(int maxWidth) {
        cameraManager.setPreviewSizeMaxWidth(maxWidth);
    }

    public void setPreviewStartNotificationListener(CameraInterfaceModule.PreviewStartNotificationListener listener) {
        previewStartListener = listener;
    }

    public void setRecogType(int recogType) {
        this.recogType = recogType;
    }

    public void setStartCameraFailedCallbackListener(CameraInterfaceModule.StartCameraFailedCallbackListener listener) {
        startCameraFailedListener = listener;
    }


    public void setSwitchModeCallbackListener(CameraPreviewInterface.SwitchModeCallbackListener switchModeCallbackListener) {
        this.switchModeListener = switchModeCallbackListener;
    }
    public void setTakePictureFailedCallbackListener(CameraInterfaceModule.TakePictureFailedCallbackListener listener) {
        takePictureFailedListener = listener;
    }

    public void startCameraPreview() {
        cameraManager.startCameraPreview();
    }

    public void stopCameraPreview() {
        cameraManager.stopCameraPreview();
    }

    public void takeCopyCheckOnlyPicture() {
        // The flash is set to "on" for this single shot, and responseTakeCopyCheckOnlyPicture
        // rolls it back afterwards.
        setCameraFlashModeOnce("on");
        if (  cameraManager.requestTakePicture(messageHandler, MSG_TAKE_COPYCHECK_ONLY_PICTURE)==-1 ) {
            onTakePictureFailed();
        }
    }

    public void takeCopyCheckPicture() {
        // The flash is forced on for the copy-check shot and rolled back in
        // responseTakeCopyCheckPicture once the picture is stored.
        setCameraFlashModeOnce("on");
        if (  cameraManager.requestTakePicture(messageHandler, MSG_TAKE_COPYCHECK_PICTURE)==-1 ) {
            onTakePictureFailed();
        }
    }

    public void takeOneShotPreviewPicture() {
        // Same preview-disabled check as mlTakePreviewPictureRecog: the frame is only skipped when
        // a switch listener exists to take over.
        if ( previewDisabled ) {
            if ( switchModeListener!=null ) {
                switchModeListener.previewToManualCallback();
                return;
            }
        }
        cameraManager.requestOneShotPreviewFrame(messageHandler, MSG_ONESHOT_PREVIEW_PICTURE);
    }

    private void cancelFindEdgeTask() {
        if (findEdgeTask != null && !findEdgeTask.isCancelled()) {
            findEdgeTask.cancel(true);
        }
    }

    /**
     * Returns false and logs the code if init or setDomain returns nonzero; the later
     * configuration calls are not checked. The domain is the path returned by saveDataFile for
     * CRM_FILE_NAME, paired with one key entry.
     */
    private boolean initFindEdge2() {
        int ret = 0;
        mobileLeader = new IZMobileleader();
        if (0 != (ret = mobileLeader.init(activity.getBaseContext()))) {
            CommonUtils.log("d", "initFindEdge() :: ZMobileReader init failed : " + ret);
            return false;
        }
        Vector<String> vDomain = new Vector<String>();
        Vector<String> enc_key = new Vector<String>();
        vDomain.add(CommonUtils.saveDataFile(activity, MIDReaderProfile.getInstance().CRM_FILE_NAME, false));
        enc_key.add("");
        // The mode sent to setDomain depends on recogType, so recogType must be set before
        // onResume for a change to take effect.
        int inMode = 10;
        if ( this.recogType == 16 ) {
            inMode = 60;
        }
        if (0 != (ret = mobileLeader.setDomain(inMode, vDomain, enc_key))) {
            CommonUtils.log("d", "initFindEdge() :: IZMobileReader set domain failed : " + ret);
            return false;
        }
        // recogType 8 gets its own configuration; every other type is configured from the
        // CAPTURE_GUIDE_ONLY profile flag.
        if ( this.recogType == 8 ){
            mobileLeader.setConfigurations(10,5002, "paper");
            if ( MIDReaderProfile.getInstance().FIND_EDGE_WITH_GUIDE_RECT ) {
                mobileLeader.setConfigurations(10,5004, "true");
            }
        } else {
            if (MIDReaderProfile.getInstance().CAPTURE_GUIDE_ONLY) {
                mobileLeader.setConfigurations(10,5002, "true");
            } else {
                mobileLeader.setConfigurations(10,5003, String.valueOf(MIDReaderProfile.getInstance().OCR_PAGEUTIL_MAX_CAND_REGION));
                mobileLeader.setConfigurations(11,5004, "true");
            }
        }
        return true;
    }

    /**
     * Taken from the profile when the handler is created and reset to the same profile value after
     * each processed frame.
     */
    private int skipFrameCount = MIDReaderProfile.getInstance().PASS_FRAMES_PER_USE;
    private void onTakePictureMessage(Message m) {
        cameraResponseListener.responseTakePicture(m);
    }

    /**
     * Builds a FindEdgePointsTask from the overlay size, guide rectangle and inner and outer
     * thresholds. Its callback decides between capturing now, requesting another frame, or taking
     * a picture because the button was pressed.
     */
    private void startAutoCaptureFindEdge(byte[] imgData) {
        final CameraOverlayView overlayView = cameraCallback.getOverlayView();
        final Point imageSize = getPreviewResolution();
        final Point edgeField = new Point(overlayView.getWidth(), overlayView.getHeight());
        final Rect guideRect = overlayView.getGuideRect();
        final Pair<Float, Float> thresholds = new Pair<Float, Float>(cameraCallback.getAutoCaptureThresholdInner(), cameraCallback.getAutoCaptureThresholdOuter());
        // Cancelling first keeps a late result from an older frame from driving the loop after a
        // newer frame has started.
        this.cancelFindEdgeTask();
        this.findEdgeTask = new FindEdgePointsTask(mobileLeader, imageSize, edgeField, guideRect, thresholds, imgData, recogType) {
            @Override
            public void onFindEdgeFinish(FindEdgeResult result) {
                // A button press during detection wins: the picture is taken at once and the edge
                // result is ignored.
                if (isOnClickButton()) {
                    mlTakePicture();
                    setManualFlag(1);
                    return;
                }
                if (autoCaptureEnabled) {
                    if (result.isSuccess()) {
                        // lastFoundTime is set to now just before the check below, so on this
                        // branch the test depends only on whether stableStartTime is nonzero.
                        lastFoundTime = System.currentTimeMillis();
                        overlayView.foundEdgeCallBack(true, result.getEdgePointsOnOverlayView());
                        // Example: with a wait time of 1000 ms and stableStartTime at 5000, a
                        // success at 5600 requests another frame, and a success at 6200 (6200 -
                        // 5000 = 1200 ≥ 1000) takes the picture.
                        if (getLastFoundTime() != 0 && stableStartTime != 0) {
                            // capture once the edge has stayed found for the wait time
                            if (getLastFoundTime() - stableStartTime >= cameraCallback.getAutoCaptureWaitTime()) {
                                mlTakePicture();
                            } else {
                                takeOneShotPreviewPicture();
                            }
                        } else {
                            stableStartTime = System.currentTimeMillis();
                            lastFoundTime = System.currentTimeMillis();
                            takeOneShotPreviewPicture();
                        }
                    } else {
                        // A miss restarts the wait from the time of the miss, so the edge must
                        // then stay found for a full wait period.
                        stableStartTime = System.currentTimeMillis();
                        lastFoundTime = System.currentTimeMillis();
                        overlayView.foundEdgeCallBack(false, result.getEdgePointsOnOverlayView());
                        takeOneShotPreviewPicture();
                    }
                } else {
                    // With auto capture off, the overlay is shown as not found even if an edge was
                    // detected, and frames keep coming.
                    overlayView.foundEdgeCallBack(false, result.getEdgePointsOnOverlayView());
                    takeOneShotPreviewPicture();
                }
                // manualFlag is 0 only while a task is running; it goes back to 1 on every path
                // here, including the button branch above.
                setManualFlag(1);
            }
        };
        // If the button flag is already set, the task is created but never executed, so its
        // callback does not run for this frame.
        if ( !isOnClickButton() ) {
            setManualFlag(0);
            findEdgeTask.execute();
        }
    }

    private byte[] getRotatedPictureData(Message m) {
        int orientation = m.arg1;
        byte[] pictureBuffer = (byte[]) m.obj;
        // Only a display at ROTATION_270 is corrected: the JPEG is decoded, turned 180 degrees and
        // re-encoded. Other rotations return the buffer as received.
        if (activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
            Bitmap bitmap = CameraUtilities.makeBitmap(pictureBuffer, 4915200);

            // A null bitmap is logged as out of memory and turns into a null picture, which
            // responseTakePicture reports as a failure.
            if (bitmap == null) {
                CommonUtils.log("e", "occur OOM bitmap is null");
                return null;
            }
            bitmap = CameraUtilities.rotate(bitmap, 180);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outStream);
            bitmap.recycle();
            pictureBuffer = outStream.toByteArray();

            try {
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pictureBuffer;
    }

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * created this CameraHandler. Every camera result is handled there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch ( msg.what ) {
                case MSG_ONESHOT_PREVIEW_PICTURE:
                    cameraResponseListener.responseOneShotPreviewPicture(msg);
                    break;
                case MSG_TAKE_PICTURE:
                    cameraResponseListener.responseTakePictureComplete();
                    // The rotated, re-encoded bytes replace msg.obj before the shared picture
                    // response reads them.
                    msg.obj = getRotatedPictureData(msg);
                    onTakePictureMessage(msg);
                    break;
                case MSG_PREVIEW_PICTURE_RECOG:
                    cameraResponseListener.responseTakePreviewPictureRecog(msg);
                    break;
                case MSG_TAKE_COPYCHECK_PICTURE:
                    cameraResponseListener.responseTakeCopyCheckPicture(msg);
                    break;
                case MSG_TAKE_COPYCHECK_ONLY_PICTURE:
                    cameraResponseListener.responseTakeCopyCheckOnlyPicture(msg);
                    break;
            }
            // Removes any queued messages of the same kind, so a backlog of stale frames or
            // duplicate results is dropped after one is handled.
            removeMessages(msg.what);
        }
    };

    /**
     * Used in preview-capture mode: a found edge ends the loop by handing the frame and its edge
     * points on, while a miss requests the next one-shot frame.
     */
    private void findEdgeOnPreview(byte[] imgData) {
        final CameraOverlayView overlayView = cameraCallback.getOverlayView();
        final Point imageSize = getPreviewResolution();
        final Point edgeField = new Point(overlayView.getWidth(), overlayView.getHeight());
        final Rect guideRect = overlayView.getGuideRect();
        final Pair<Float, Float> thresholds = new Pair<Float, Float>(cameraCallback.getAutoCaptureThresholdInner(), cameraCallback.getAutoCaptureThresholdOuter());
        this.cancelFindEdgeTask();
        this.findEdgeTask = new FindEdgePointsTask(mobileLeader, imageSize, edgeField, guideRect, thresholds, imgData, recogType) {
            @Override
            public void onFindEdgeFinish(FindEdgeResult result) {
                if (result.isSuccess()) {
                    overlayView.foundEdgeCallBack(true, result.getEdgePointsOnOverlayView());
                    // No new frame is requested after a hit; the preview-picture listener decides
                    // what happens next.
                    deliverPreviewPicture(imgData, result.getEdgePoints());
                } else {
                    overlayView.foundEdgeCallBack(false, result.getEdgePointsOnOverlayView());
                    takeOneShotPreviewPicture();
                }
            }
        };
        this.findEdgeTask.execute();
    }

    /**
     * previewPictureCallbackListener must be set before any path reaches here; imgData and
     * edgePoints may each be null depending on the caller.
     */
    private void deliverPreviewPicture(byte[] imgData, Point[] edgePoints) {
        previewPictureCallbackListener.callback(imgData, edgePoints);
    }


}
