/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the speech recognition client of the Daum mobile-framework speech SDK (net.daum.mf.asr.ASR),
 * which no registry serves and whose native engine is not present here. It keeps the environment and the
 * delegate it is given; a recording it starts reports {@link ASRError#INITIALIZE_FAILURE} to the delegate
 * (on the main thread), since there is no engine to recognize speech.
 */
public class ASR {

    private final Context context;
    private final Map<String, String> env = new HashMap<>();
    private ASRDelegate delegate;
    private boolean recording = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ASR(Context context) {
        this.context = context;
    }

    /** The device itself needs nothing special here. */
    public static boolean isSupportedDevice() {
        return true;
    }

    public void initWithEnv(Map<String, String> values) {
        env.clear();
        if (values != null) env.putAll(values);
    }

    public void setASRDelegate(ASRDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * @return false when a recording is already going on.
     */
    public boolean startRecording(boolean keepRecording) {
        if (recording) return false;
        recording = true;
        handler.post(() -> {
            if (!recording) return;
            recording = false;
            ASRDelegate d = delegate;
            if (d != null) d.onErrorOccured(ASRError.INITIALIZE_FAILURE, "speech engine not available");
        });
        return true;
    }

    public void stopRecording() {
        recording = false;
    }

    public void cancelRecording() {
        recording = false;
    }

    private int recordingFlag;
    private String recordingPath;

    /** 1 keeps the recorded speech in the file set with {@link #setRecordingPath(String)}. */
    public void setRecordingFlag(int flag) {
        this.recordingFlag = flag;
    }

    public void setRecordingPath(String path) {
        this.recordingPath = path;
    }

    /** Id of the last recognition session; none is ever opened here, so it is null. */
    public String getSessionId() {
        return null;
    }
}
