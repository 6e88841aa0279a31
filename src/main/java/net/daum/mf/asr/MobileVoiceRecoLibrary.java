/*
 * Keeps one shared instance that starts and stops the SpeechRecognizer engine and creates
 * recognition clients. initializeLibrary must succeed first: it starts the engine, keeps an
 * application context and marks the instance initialized only when all three permission checks
 * pass. finalizeLibrary stops the engine and clears the flag, so the next initializeLibrary runs
 * every step again.
 */
package net.daum.mf.asr;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.priveno.speech.recognition.SpeechRecognizer;

import net.daum.mf.common.PermissionUtils;

/**
 * 모바일 음성인식 기능을 담당하는 MobileVoiceRecoLibrary를 관리하는 단일 클래스
 */
public class MobileVoiceRecoLibrary {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile MobileVoiceRecoLibrary instance = null;

    private boolean initialized = false;
    private Context context = null;

    private MobileVoiceRecoLibrary() {
    }

    /**
     * SDK를 정상적으로 Finalize 함
     */
    public void finalizeLibrary() {
        SpeechRecognizer.finalizeLibrary();

        initialized = false;
    }

    /**
     * 라이브러리를 초기화하고 필수 권한을 확인함
     */
    public boolean initializeLibrary(Context context)
            throws IllegalArgumentException {

        // After a success, later calls return true without touching the engine or the stored
        // context.
        if (initialized)
            return true;

        SpeechRecognizer.initializeLibrary(context);

        // context
        if (context == null) throw new IllegalArgumentException(
                "context must not be null!");
        else if (context instanceof Application) this.context = context;
        else this.context = context.getApplicationContext();

        // The first missing permission returns false with initialized still false, so the next
        // call repeats engine setup and checks; the context is already stored by then.
        if (!PermissionUtils.checkMandatoryPermission(context,
                Manifest.permission.INTERNET))
            return false;
        if (!PermissionUtils.checkMandatoryPermission(context,
                Manifest.permission.RECORD_AUDIO))
            return false;
        if (!PermissionUtils.checkMandatoryPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return false;

        initialized = true;
        return true;
    }

    /**
     * SDK의 초기화 여부를 알수 있음
     */
    public boolean isInitialized() {
        return this.initialized;
    }

    public ASR newASRClient() {
        // Uses the stored context, which stays null until initializeLibrary reaches its
        // assignment.
        ASR asrClient = new ASR(context);

        return asrClient;
    }

    public void setRecordSpeechInterval(final int ASR_RECORD_SPEECH_DEFAULT_INTERVAL) {
        this.setRecordSpeechInterval(ASR_RECORD_SPEECH_DEFAULT_INTERVAL);
    }

    /**
     * SDK의 버전을 돌려줌
     */
    public String getVersion() {
        return "1.9.1";
    }

    public static MobileVoiceRecoLibrary getInstance() {
        if (instance == null) {
            synchronized (MobileVoiceRecoLibrary.class) {
                if (instance == null) {
                    instance = new MobileVoiceRecoLibrary();
                }
            }
        }
        return instance;
    }
}
