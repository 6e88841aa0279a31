/*
 * Manages one shared instance that brings the SpeechRecognizerCombi engine up and down and builds
 * clients from a stored context. A successful initializeLibrary starts the engine, keeps an
 * application-level context and sets the initialized flag only after INTERNET, RECORD_AUDIO and
 * WRITE_EXTERNAL_STORAGE all pass. finalizeLibrary stops the engine and clears the flag, so
 * initialization can run in full again.
 */
package net.daum.mf.asr;

import android.app.Application;
import android.content.Context;

import com.priveno.speech.recognition.SpeechRecognizerCombi;

import net.daum.mf.common.PermissionUtils;

/**
 * 모바일 음성인식 기능을 담당하는 MobileVoiceRecoLibraryCombi를 관리하는 단일 클래스
 */
public class MobileVoiceRecoLibraryCombi {

    /**
     * Volatile pairs with the synchronized second check in getInstance, so only one instance is
     * created and other threads see it fully built.
     */
    private static volatile MobileVoiceRecoLibraryCombi instance = null;

    private boolean initialized = false;
    private Context context = null;

    private MobileVoiceRecoLibraryCombi() {
    }

    /**
     * SDK를 정상적으로 Finalize 함
     */
    public void finalizeLibrary() {
        SpeechRecognizerCombi.finalizeLibrary();

        // The stored context is kept; only the flag is reset.
        initialized = false;
    }

    /**
     * 라이브러리를 초기화하고 필수 권한을 확인함
     */
    public boolean initializeLibrary(Context context)
            throws IllegalArgumentException {

        if (initialized)
            return true;

        SpeechRecognizerCombi.initializeLibrary(context);

        // context
        if (context == null) throw new IllegalArgumentException("context must not be null!");
        else if (context instanceof Application) this.context = context;
        else this.context = context.getApplicationContext();

        // Stops at the first failed check and returns false, leaving the flag unset so a retry
        // redoes engine setup.
        if (!PermissionUtils.checkMandatoryPermission(context, android.Manifest.permission.INTERNET)) return false;
        if (!PermissionUtils.checkMandatoryPermission(context, android.Manifest.permission.RECORD_AUDIO)) return false;
        if (!PermissionUtils.checkMandatoryPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) return false;

        initialized = true;
        return true;
    }

    /**
     * SDK의 초기화 여부를 알수 있음
     */
    public boolean isInitialized() {
        return this.initialized;
    }

    public ASRC newASRCClient() {
        // Before any initializeLibrary call the stored context is still null and is passed as is.
        ASRC asrClient = new ASRC(context);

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

    public static MobileVoiceRecoLibraryCombi getInstance() {
        if (instance == null) {
            synchronized (MobileVoiceRecoLibraryCombi.class) {
                if (instance == null) {
                    instance = new MobileVoiceRecoLibraryCombi();
                }
            }
        }
        return instance;
    }
}
