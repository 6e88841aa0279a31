/* Stand-in for the speech engine's synthesis client, which no registry serves (details in the class comment). */
package com.priveno.speech.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the speech synthesis client of the speech engine (com.priveno.speech.tts.TextToSpeech), which
 * no registry serves and whose native engine is not present here. It keeps what it is set up with; a play
 * request reports an error to the listener (on the main thread), since there is no engine to speak.
 */
public class TextToSpeech {

    public interface Listener {
        void onError(int errorCode, String message);

        void onInactive();
    }

    /** Error code reported when no synthesis engine is present. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = -1;

    private static TextToSpeech instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private String server;
    private int port;
    private String service;
    private String appKey;
    private String kaHeader;
    private String apiKey;
    private String speechVoice;
    private double speechSpeed;
    private String speechText;
    private double speechVolume;
    private int timeout;
    private volatile boolean running;

    private TextToSpeech() {
    }

    public static synchronized TextToSpeech getInstance() {
        if (instance == null) {
            instance = new TextToSpeech();
        }
        return instance;
    }

    public static void initializeLibrary(Context context) {
    }

    public static void finalizeLibrary() {
    }

    public void setListener(Listener listener) { this.listener = listener; }
    public void setServer(String server, int port) { this.server = server; this.port = port; }
    public void setService(String service) { this.service = service; }
    public void setAPPKey(String appKey) { this.appKey = appKey; }
    public void setKAheader(String kaHeader) { this.kaHeader = kaHeader; }
    public void setAPIKey(String apiKey) { this.apiKey = apiKey; }
    public void setSpeechVoice(String voice) { this.speechVoice = voice; }
    public void setSpeechSpeed(double speed) { this.speechSpeed = speed; }
    public void setSpeechText(String text) { this.speechText = text; }
    public void setSpeechVolume(double volume) { this.speechVolume = volume; }
    public void setTimeout(int timeout) { this.timeout = timeout; }

    public boolean isRunning() {
        return running;
    }

    /** Starts speaking the text set; here it reports that no engine is present and becomes inactive. */
    public boolean playTTS() {
        if (running) return false;
        running = true;
        handler.post(() -> {
            running = false;
            Listener l = listener;
            if (l != null) {
                l.onError(ERROR_ENGINE_NOT_AVAILABLE, "speech synthesis engine not available");
                l.onInactive();
            }
        });
        return true;
    }

    public void cancel() {
        running = false;
    }
}
