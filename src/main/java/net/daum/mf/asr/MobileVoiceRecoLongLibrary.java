/*
 * Wraps the SpeechRecognizerLong engine in one lazily created shared instance that also creates
 * clients. Calls must follow an order: initializeLibrary starts the engine, saves the application
 * context of the given context and reports success only when three mandatory permissions are
 * present. newASRLClient reads that saved context, and finalizeLibrary stops the engine and clears
 * the initialized flag.
 */
package net.daum.mf.asr;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.priveno.speech.recognition.SpeechRecognizerLong;

import net.daum.mf.common.PermissionUtils;

/**
 * 모바일 음성인식 기능을 담당하는 MobileVoiceRecoLongLibrary를 관리하는 단일 클래스
 */
public class MobileVoiceRecoLongLibrary {

    /**
     * Volatile so a thread that sees a non-null value in the unlocked first check of getInstance
     * also sees the finished constructor.
     */
    private static volatile MobileVoiceRecoLongLibrary instance = null;

    private boolean initialized = false;
    private Context context = null;

    private MobileVoiceRecoLongLibrary() {
    }

    /**
     * SDK를 정상적으로 Finalize 함
     */
    public void finalizeLibrary() {
        SpeechRecognizerLong.finalizeLibrary();

        initialized = false;
    }

    /**
     * 라이브러리를 초기화하고 필수 권한을 확인함
     */
    public boolean initializeLibrary(Context context)
            throws IllegalArgumentException {

        // Returns early once initialized, so a different context passed later is ignored.
        if (initialized)
            return true;

        SpeechRecognizerLong.initializeLibrary(context);

        // context
        if (context == null) throw new IllegalArgumentException("context must not be null!");
        else if (context instanceof Application) this.context = context;
        else this.context = context.getApplicationContext();

        // Each failed permission check returns false at once; later checks are skipped and
        // initialized stays false.
        if (!PermissionUtils.checkMandatoryPermission(context, Manifest.permission.INTERNET))
            return false;
        if (!PermissionUtils.checkMandatoryPermission(context, Manifest.permission.RECORD_AUDIO))
            return false;
        if (!PermissionUtils.checkMandatoryPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return false;

        initialized = true;
        return true;
    }

    /**
     * SDK의 초기화 여부를 알수 있음
     */
    public boolean isInitialized() {
        // True only between a fully successful initializeLibrary and the next finalizeLibrary.
        return this.initialized;
    }

    public ASRL newASRLClient() {
        ASRL asrClient = new ASRL(context);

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

    public static MobileVoiceRecoLongLibrary getInstance() {
        if (instance == null) {
            synchronized (MobileVoiceRecoLongLibrary.class) {
                if (instance == null) {
                    instance = new MobileVoiceRecoLongLibrary();
                }
            }
        }
        return instance;
    }
}
