/*
 * Records dashcam-style video from the device camera into a BlackBox folder while showing the
 * camera preview on this surface. setBlackBoxInfo must be called first: it stores the file-name
 * suffix and registers the surface callback, which opens the camera, configures the preview, or
 * starts recording when the surface appears. startRecording and stopRecording share the camera,
 * the MediaRecorder and the recording flag. Each file is capped at 10 minutes or a size limit,
 * after which recording rolls over into a new file. Every stop trims the folder by deleting the
 * oldest .mp4 files.
 */
package com.kakao.KakaoNaviSDK.Engine.Blackbox;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rf.KNUtils;
import rf.NaviSdkContext;

import rg.KNLog;
import util.MemoryUtils;
import util.StorageUtils;

import sf.KNConfiguration;

import model.PinScene;

import listener.FamilyPinChangeScreenKt;

/**
 * A SurfaceView that owns one Camera and at most one MediaRecorder at a time, and reports camera
 * and recording events to the registered listener.
 */
public class KNCameraOverlayView extends SurfaceView {
    private Context context;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    /**
     * Rotation in degrees, either 0 or 180, set by the orientation listener; it only takes effect
     * at the next surfaceChanged or startRecording.
     */
    private int orientationHint;
    /**
     * Text appended to each file name after the time and address; it can be truncated to respect
     * the path length limit.
     */
    private String blackBoxInfo;
    /**
     * Also set by setBlackBoxInfo before any recording exists, so surfaceCreated knows to start
     * recording instead of only previewing.
     */
    private boolean recording;

    private FamilyPinChangeScreenKt cameraStatusListener;

    /**
     * Set after a preview failure so that later recordings use MediaRecorder's default encoder (0)
     * instead of the configured one.
     */
    private boolean fallbackEncoder = false;

    private OrientationEventListener orientationListener;

    public KNCameraOverlayView(Context context) {
        super(context);
        this.orientationHint = 0;
        this.setContext(context);
    }

    public KNCameraOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.orientationHint = 0;
        this.setContext(context);
    }

    /**
     * Sums the byte lengths of the .mp4 files directly inside root. Other file types, such as
     * .nomedia, are not counted.
     */
    private long getRecordedFilesSize(File root) {
        File[] files = root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".mp4");
            }
        });
        long result = 0L;
        if (files.length > 0) {
            for (File item : files) {
                result += item.length();
            }
        }

        return result;
    }

    /**
     * Returns 0 when the directory cannot be listed.
     */
    private int getRecordedFilesCount(File root) {
        String[] names = root.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".mp4");
            }
        });
        return names == null ? 0 : names.length;
    }

    /**
     * Creates the BlackBox folder and an empty .nomedia marker, which tells Android's media
     * scanner to skip the folder. mkdir creates only the last path level, so the SDK default
     * directory must already exist.
     */
    private void createBlackBoxDirectory() {
        File dest = new File(KNUtils.KNGetSDKDefaultDirPath() + "BlackBox/");
        if (!dest.isDirectory()) {
            dest.mkdir();
        }

        dest = new File(KNUtils.KNGetSDKDefaultDirPath() + "BlackBox/.nomedia");
        if (!dest.exists()) {
            try {
                dest.createNewFile();
            } catch (IOException e) {
                KNLog.error(e);
            }
        }

    }

    private void setContext(Context context) {
        this.context = context;
    }

    // Maps the configured encoder index to a MediaRecorder.VideoEncoder value
    private int getCameraEncorder() {
        // The cases map to MediaRecorder.VideoEncoder constants: 0 gives MPEG_4_SP (3), 1 gives
        // H264 (2), 2 gives H263 (1), and any other value gives DEFAULT (0).
        int encoder = NaviSdkContext.getInstance().getKNConfiguration().blackboxVideoEncorder;
        switch(encoder) {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Uses the full display size in pixels. Only the view's layout uses it; the camera and
     * recorder sizes come from the configured blackboxPreviewSize.
     */
    private PinScene getCameraPreviewSize() {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        PinScene size = new PinScene(width, height);
        return size;
    }

    /**
     * Builds the path as BlackBox/<yyyyMMdd_HHmmss>_<address>_<info>.mp4. The address comes from
     * reverse-geocoding the last GPS position. It also makes sure the folder exists before the
     * name is used.
     */
    private String getSaveFileName() {
        this.createBlackBoxDirectory();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String time = sdf.format(new Date());
        String address = NaviSdkContext.getInstance().reverseGeocode(NaviSdkContext.getInstance().getKNGPSManager().lastGpsData.pos, null);
        String saveFile = KNUtils.KNGetSDKDefaultDirPath() + "BlackBox/";
        String timeAddress = String.format("%s_%s_", time, address);
        int cameraInfoLength = this.blackBoxInfo.length();
        int fileTypeLength = 4;
        int blackboxLength = saveFile.length() + timeAddress.length() + cameraInfoLength + fileTypeLength;
        // Keep the full path within 128 characters by shortening the info part
        if (blackboxLength > 128) {
            // For example, a 40-character folder, a 30-character time and address and an
            // 80-character info make 154 characters. The info is cut to 128 - (40 + 30 + 4) = 54
            // characters, giving exactly 128. If the other parts alone reach 128, the info is
            // dropped entirely.
            cameraInfoLength = Math.max(0, 128 - (saveFile.length() + timeAddress.length() + fileTypeLength));
            saveFile = saveFile + timeAddress + this.blackBoxInfo.substring(0, cameraInfoLength) + ".mp4";
        } else {
            saveFile = saveFile + timeAddress + this.blackBoxInfo + ".mp4";
        }

        return saveFile;
    }

    private SurfaceHolder.Callback getSurfaceHolderCallback() {
        SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Preview settings are reapplied only while not recording. While recording, the
                // MediaRecorder holds the unlocked camera.
                if (KNCameraOverlayView.this.camera != null && !KNCameraOverlayView.this.recording) {
                    try {
                        KNCameraOverlayView.this.camera.stopPreview();
                    } catch (Exception e) {
                        KNLog.error(e);
                    }

                    KNConfiguration config = NaviSdkContext.getInstance().getKNConfiguration();
                    Camera.Parameters parameters = KNCameraOverlayView.this.camera.getParameters();
                    // Only 0 or 180 degrees is possible, taken from the orientation listener.
                    KNCameraOverlayView.this.camera.setDisplayOrientation(KNCameraOverlayView.this.orientationHint);
                    List<int[]> range = parameters.getSupportedPreviewFpsRange();
                    int quality;
                    if (range != null && !range.isEmpty()) {
                        // The configured value counts from the end of the supported list. With 4
                        // ranges, a value of 1 selects range.get(2). An out-of-range value such as
                        // 7 becomes 3, selecting range.get(0), and is saved back to the
                        // configuration.
                        if (NaviSdkContext.getInstance().getKNConfiguration().blackboxPreviewFrameRate >= 0 && NaviSdkContext.getInstance().getKNConfiguration().blackboxPreviewFrameRate < range.size()) {
                            quality = NaviSdkContext.getInstance().getKNConfiguration().blackboxPreviewFrameRate;
                        } else {
                            quality = range.size() - 1;
                            NaviSdkContext.getInstance().getKNConfiguration().setBlackboxFrameRate(quality);
                        }

                        int[] fpsRange = range.get(range.size() - 1 - quality);

                        try {
                            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                        } catch (Exception e) {
                            KNLog.error(e);
                        }
                    }

                    PinScene previewSize = config.blackboxPreviewSize;
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    parameters.setFocusMode("auto");

                    try {
                        KNCameraOverlayView.this.camera.setParameters(parameters);
                        KNCameraOverlayView.this.camera.startPreview();
                    } catch (RuntimeException e) {
                        KNLog.error(e);
                        // If the configured parameters are rejected, the code switches to the
                        // default encoder and restarts the recorder. startRecording then reopens
                        // or reuses the camera.
                        KNCameraOverlayView.this.fallbackEncoder = true;
                        KNCameraOverlayView.this.stopRecording(false);
                        KNCameraOverlayView.this.startRecording();
                    }
                }

                if (KNCameraOverlayView.this.cameraStatusListener != null) {
                    KNCameraOverlayView.this.cameraStatusListener.onCameraChange();
                }

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // After surfaceDestroyed, stopRecording(true) leaves the recording flag set.
                    // When the surface comes back, recording therefore resumes automatically
                    // rather than only previewing.
                    if (KNCameraOverlayView.this.recording) {
                        KNCameraOverlayView.this.startRecording();
                    } else {
                        // Opens the first back-facing camera and binds it to this surface; the
                        // preview itself starts in surfaceChanged.
                        KNCameraOverlayView.this.camera = Camera.open();
                        KNCameraOverlayView.this.camera.setPreviewDisplay(holder);
                    }
                } catch (IOException e) {
                    KNLog.error(e);
                    if (KNCameraOverlayView.this.camera != null) {
                        KNCameraOverlayView.this.camera.release();
                        KNCameraOverlayView.this.camera = null;
                    }

                    // Any open or preview-binding failure releases the camera and turns the black
                    // box off in the configuration.
                    NaviSdkContext.getInstance().getKNConfiguration().setBlackboxEnable(false);
                } catch (RuntimeException e) {
                    KNLog.error(e);
                    if (KNCameraOverlayView.this.camera != null) {
                        KNCameraOverlayView.this.camera.release();
                        KNCameraOverlayView.this.camera = null;
                    }

                    NaviSdkContext.getInstance().getKNConfiguration().setBlackboxEnable(false);
                }

                // The listener is notified even when opening failed.
                if (KNCameraOverlayView.this.cameraStatusListener != null) {
                    KNCameraOverlayView.this.cameraStatusListener.onOpenCamera();
                }

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // A terminating stop releases the camera, because the surface it draws on is gone.
                KNCameraOverlayView.this.stopRecording(true);
            }
        };
        return callback;
    }

    // Sorts newest first, so the last entry is the oldest file
    private File[] sortByModified(File[] files) {
        // Null passes through, so a directory that cannot be listed yields null.
        if (files == null) {
            return null;
        } else {
            Arrays.sort(files, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    return -("" + ((File)o1).lastModified()).compareTo("" + ((File)o2).lastModified());
                }
            });
            return files;
        }
    }

    private void cleanOldRecords() {
        // Files are trimmed to 90% of the configured quota. For type 0 that is 524288000 * 0.9 =
        // 471859200 bytes.
        long maxStorageSize = (long)((double)this.getMaxStorageSize(NaviSdkContext.getInstance().getKNConfiguration().blackboxMaxSize) * 0.9);
        String saveDir = KNUtils.KNGetSDKDefaultDirPath() + "BlackBox/";
        File root = new File(saveDir);
        if (root.isDirectory()) {
            // Deletes the oldest file repeatedly until the total falls below the limit. It always
            // keeps at least one file, which may be the one just written.
            for(long fileSize = this.getRecordedFilesSize(root); maxStorageSize <= fileSize && this.getRecordedFilesCount(root) > 1; fileSize = this.getRecordedFilesSize(root)) {
                this.deleteOldestFile(root);
            }

        }
    }

    private void deleteOldestFile(File root) {
        File[] files = root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".mp4");
            }
        });
        // The oldest file is taken from the last position of the sorted array.
        files = this.sortByModified(files);
        File deleteFile = files[files.length - 1];
        if (deleteFile.exists() && deleteFile.isFile()) {
            deleteFile.delete();
        }

    }

    /**
     * Types 0 to 3 select fixed quotas of 500 MiB, 1 GiB, 2 GiB and 4 GiB. Any other value uses
     * 70% of the currently available internal memory.
     */
    private long getMaxStorageSize(int storageType) {
        switch(storageType) {
            case 0:
                return 524288000L;
            case 1:
                return 1073741824L;
            case 2:
                return 2147483648L;
            case 3:
                return 4294967296L;
            default:
                return (long)((double)MemoryUtils.getAvailableInternalMemorySize() * 0.7);
        }
    }

    public boolean getIsRecord() {
        return this.recording;
    }

    /**
     * Closes the current file and starts a new one with a fresh timestamp. The camera stays open,
     * since stopRecording(false) only relocks it and restarts the preview.
     */
    public void reRecording() {
        this.stopRecording(false);
        this.startRecording();
    }

    /**
     * Must run before the surface is created, or the callback that opens the camera is never
     * registered. Each call adds another callback. Type 3 is SURFACE_TYPE_PUSH_BUFFERS, used by
     * the legacy Camera preview.
     */
    public void setBlackBoxInfo(String boxInfo, boolean isRecording) {
        this.recording = isRecording;
        this.blackBoxInfo = boxInfo;
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this.getSurfaceHolderCallback());
        this.surfaceHolder.setType(3);
    }

    public void setCameraStatusListener(FamilyPinChangeScreenKt cameraStatusListener) {
        this.cameraStatusListener = cameraStatusListener;
    }

    /**
     * Sizes the view to the full screen and replaces any earlier orientation listener. The old
     * listener is disabled first, so only one keeps updating orientationHint.
     */
    public void setDeviceCameraView() {
        PinScene previewSize = this.getCameraPreviewSize();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewSize.width, previewSize.height);
        this.setLayoutParams(params);
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        OrientationEventListener listener = new OrientationEventListener(this.getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Readings outside 45 to 135 degrees, including ORIENTATION_UNKNOWN (-1), mean no
                // rotation.
                if (orientation < 45 || orientation > 135) {
                    KNCameraOverlayView.this.orientationHint = 0;
                }

                // A device turned roughly 90 degrees clockwise from its natural position gets a
                // 180-degree rotation.
                if (orientation >= 45 && orientation <= 135) {
                    KNCameraOverlayView.this.orientationHint = 180;
                }

            }
        };
        listener.enable();
        this.orientationListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-enables the listener that was disabled on detach, so orientation tracking runs only
        // while the view is in a window.
        if (this.orientationListener != null) {
            this.orientationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Uses int arithmetic; the calls here pass 500 and 9, whose results fit in an int.
     */
    private int megabytesToBytes(int megaBytes) {
        return megaBytes * 1024 * 1024;
    }

    /**
     * Ten minutes becomes 600000 ms.
     */
    private int minutesToMillis(int minutes) {
        return minutes * 60 * 1000;
    }

    public void startRecording() {
        // When storage is unavailable, the listener's onNoSpaceAvailable is the only effect: no
        // recorder is created and the recording flag is unchanged.
        if (!StorageUtils.availableSaveFile()) {
            if (this.cameraStatusListener != null) {
                this.cameraStatusListener.onNoSpaceAvailable();
            }

        } else if (this.mediaRecorder == null) {
            this.mediaRecorder = new MediaRecorder();
            if (this.camera == null) {
                try {
                    this.camera = Camera.open();
                } catch (Exception e) {
                    KNLog.error(e);
                    if (this.camera != null) {
                        this.camera.release();
                        this.camera = null;
                    }

                    if (this.mediaRecorder != null) {
                        this.mediaRecorder.reset();
                        this.mediaRecorder.release();
                        this.mediaRecorder = null;
                    }

                    // A failed camera open also disables the black box in the configuration.
                    NaviSdkContext.getInstance().getKNConfiguration().setBlackboxEnable(false);
                    return;
                }
            } else {
                // The preview is stopped so that the recorder can take over the camera.
                this.camera.stopPreview();
            }

            try {
                // Camera.unlock must precede MediaRecorder.setCamera so the recorder process can
                // use the camera. stopRecording calls lock to take it back.
                this.camera.unlock();
                String saveFile = this.getSaveFileName();
                KNConfiguration config = NaviSdkContext.getInstance().getKNConfiguration();
                this.mediaRecorder.setCamera(this.camera);
                if (config.blackboxRecordSnd) {
                    // Source 1 is MIC. Sources must be set before setOutputFormat, and encoders
                    // after it, to follow MediaRecorder's required call order.
                    this.mediaRecorder.setAudioSource(1);
                }

                this.mediaRecorder.setVideoSource(1);
                // Video source 1 is CAMERA and output format 2 is MPEG_4, matching the .mp4 file
                // name.
                this.mediaRecorder.setOutputFormat(2);
                if (config.blackboxRecordSnd) {
                    // Audio encoder 1 is AMR_NB.
                    this.mediaRecorder.setAudioEncoder(1);
                }

                if (!this.fallbackEncoder) {
                    this.mediaRecorder.setVideoEncoder(this.getCameraEncorder());
                } else {
                    this.mediaRecorder.setVideoEncoder(0);
                }

                this.mediaRecorder.setOrientationHint(this.orientationHint);
                this.mediaRecorder.setOutputFile(saveFile);
                PinScene blackboxPreviewSize = config.blackboxPreviewSize;
                this.mediaRecorder.setVideoSize(blackboxPreviewSize.width, blackboxPreviewSize.height);
                long maxSize = StorageUtils.getAvailableSpace();
                // Files are capped at 500 MiB (524288000 bytes). With less free space, 9 MiB is
                // held back. For example, 300 MiB free gives 314572800 - 9437184 = 305135616
                // bytes.
                if (maxSize > (long)this.megabytesToBytes(500)) {
                    this.mediaRecorder.setMaxFileSize((long)this.megabytesToBytes(500));
                } else {
                    maxSize -= (long)this.megabytesToBytes(9);
                    this.mediaRecorder.setMaxFileSize(maxSize);
                }

                this.mediaRecorder.setMaxDuration(this.minutesToMillis(10));
                this.mediaRecorder.setPreviewDisplay(this.surfaceHolder.getSurface());
                this.mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        // Start a new file when the duration or size limit is reached
                        switch(what) {
                            // 800 is MEDIA_RECORDER_INFO_MAX_DURATION_REACHED and 801 is
                            // MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED.
                            case 800:
                            case 801:
                                KNCameraOverlayView.this.reRecording();
                                break;
                            default:
                                break;
                        }

                    }
                });
                this.mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    @Override
                    public void onError(MediaRecorder mr, int what, int extra) {
                        // A recorder error ends recording without restarting it, while keeping the
                        // camera and preview.
                        KNCameraOverlayView.this.stopRecording(false);
                        if (KNCameraOverlayView.this.cameraStatusListener != null) {
                            KNCameraOverlayView.this.cameraStatusListener.onRecordError();
                        }

                    }
                });

                this.mediaRecorder.prepare();
                this.mediaRecorder.start();
                // The flag is set only after start succeeds. Every failure below tears the
                // recorder down through stopRecording(false).
                this.recording = true;
                if (this.cameraStatusListener != null) {
                    this.cameraStatusListener.onRecordStart();
                }
            } catch (IllegalStateException e) {
                KNLog.error(e);
                this.stopRecording(false);
                if (this.cameraStatusListener != null) {
                    this.cameraStatusListener.onRecordError();
                }
            } catch (IOException e) {
                KNLog.error(e);
                this.stopRecording(false);
                if (this.cameraStatusListener != null) {
                    this.cameraStatusListener.onRecordError();
                }
            } catch (Exception e) {
                KNLog.error(e);
                this.stopRecording(false);
                if (this.cameraStatusListener != null) {
                    this.cameraStatusListener.onRecordError();
                }
            }

        }
    }

    public void stopRecording(boolean isTerminating) {
        // Without a recorder, the method still cleans old files and either releases the camera or
        // restarts the preview.
        if (this.mediaRecorder != null) {
            // stop is called only after a successful start; its RuntimeException, thrown for
            // example when no data was recorded, is logged and ignored.
            if (this.recording) {
                try {
                    this.mediaRecorder.stop();
                } catch (RuntimeException e) {
                    KNLog.error(e);
                }
            }

            this.mediaRecorder.reset();
            this.mediaRecorder.release();
            this.mediaRecorder = null;
            // Takes the camera back after unlock in startRecording, so the preview calls below can
            // use it again.
            this.camera.lock();
        }

        // Runs after every stop, including roll-overs, so the quota is enforced once per finished
        // file.
        this.cleanOldRecords();
        // A terminating stop keeps the recording flag unchanged, which lets surfaceCreated resume
        // recording later.
        if (isTerminating) {
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }

            if (this.cameraStatusListener != null) {
                this.cameraStatusListener.onCameraDestroy();
            }
        } else {
            try {
                // Rebinds the preview to this surface, since the camera stayed open for the next
                // recording.
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Exception e) {
                KNLog.error(e);
            }

            this.recording = false;
        }

        // onRecordStop is sent on every call, even when no recording was running.
        if (this.cameraStatusListener != null) {
            this.cameraStatusListener.onRecordStop();
        }

    }
}
