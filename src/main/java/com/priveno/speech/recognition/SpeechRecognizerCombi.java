/*
 * Wraps a native speech recognizer as one shared instance: audio buffers from a
 * SpeechReaderManager are pushed into native code through addSpeech, and recognizer events are
 * handed on to a single Listener. Energy, partial-result and confidence-tagged final-result events
 * are queued on SpeechEventHandler and reach the listener on that handler's thread, while
 * begin-point, end-point, error, inactive and ready events call the listener directly.
 * initializeLibrary must run first, since it stores the static Context that startListening and the
 * Bluetooth routing methods dereference. Settings are plain fields filled by setters. The static
 * Bluetooth fields carry audio state from checkBluetoothAndInit to releaseBluetooth.
 */
package com.priveno.speech.recognition;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priveno.speech.util.LibraryLoader;
import com.priveno.speech.util.SpeechComponent;
import com.priveno.speech.util.SpeechReader;

import java.io.File;

/**
 * Only the getInstance overloads create the object, and each returns the same static instance, so
 * every caller shares one listener, reader and set of settings.
 */
public class SpeechRecognizerCombi extends SpeechComponent {

    private static boolean isLibraryLoaded = false;
    /**
     * Set by initializeLibrary and read by startListening, checkBluetoothAndInit and
     * releaseBluetooth; it must be non-null before any of those run.
     */
    private static Context mContextGet;
    private static SpeechRecognizerCombi mSavedSpeechRecognizer = null;

    private static final String TAG = "SpeechRecognizerCombi";
    private int mSendSpeechInterval = 100;
    private int mRecognitionInterval = 20;
    private String mEncoding = "RAW";

    /**
     * With this default, startListening sets combi_flag and getAcmodelInfo may return native data.
     */
    private String mService = "DOUBLEDICTATION";
    /**
     * True from startListening until the first end point when the service is DOUBLEDICTATION;
     * handleOnEndPointDetect reads it to decide whether to stop recording.
     */
    private boolean combi_flag = false;
    private String mUserDict = "";
    private String mPingpongDictPath = "";
    private String mPingpongConfPath = "";
    private int mPingpongConfFlag = 0;
    private String mReserve10 = "false";
    private String mWakeUpWord = "";
    private int mRecordingFlag = 0;
    private String mRecordingPath = "";
    private String mNBest = "nbest";
    private int mNBestConfCut = 0;

    private SpeechReaderManager mSpeechReaderManager = new SpeechReaderManager();
    private SpeechReader mSpeechReader = null;
    private PipedStreamContainer mPipedStreamContainer = null;
    private Listener mListener = null;
    private int mRecordSpeechInterval = 20;
    private String mVSCPassInfo = "";

    private SpeechEventHandler mSpeechEventHandler;

    /**
     * Called once for each PCM buffer the reader manager delivers; the int result is not checked.
     */
    private native int addSpeech(short[] rawData);
    private native void sendSpeechLoggingJNI();
    private native boolean startListeningJNI(PackageInfo packageInfo);
    private native boolean stopListeningJNI();
    private native boolean cancelJNI();
    private native void joinJNI();
    private native boolean isRunningJNI();
    private native String getAcmodelInfoJNI();

    private static native String getWakeupLibVersionJNI();

    public static native String getVersion();
    public static native String getSessionID();
    private native int getSentDataSizeSessionJNI();
    private native int getRecvDataSizeSessionJNI();

    private static native int buildLexTreeJNI(String path, int mBinType);

    /**
     * Routes the reader manager's callbacks into this class: amplitudes become energy events,
     * reader failures become errors, and recorded buffers go to native code.
     */
    private SpeechRecognizerCombi() {
        mSpeechReaderManager = new SpeechReaderManager();
        mSpeechReaderManager.setListener(new SpeechReaderManager.Listener() {
            @Override
            public void onAmplitudeChanged(double amplitude) {
                // The cast truncates the fraction, so an amplitude of 42.9 is reported as 42.
                handleOnEnergyChanged((int) amplitude);
            }

            @Override
            public void onError(int err) {
                // Every reader failure carries the same text, and handleOnError cancels the reader
                // before telling the listener.
                handleOnError(err, "failed AudioRecorder");
            }

            @Override
            public void onRecord(short[] pcm) {
                addSpeech(pcm);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });

        // A Handler built with no Looper argument binds to the Looper of the constructing thread,
        // so the first getInstance call needs a thread with a Looper, and queued events are
        // delivered there.
        mSpeechEventHandler = new SpeechEventHandler();
    }

    /**
     * Does nothing if no instance exists or the recognizer is idle; otherwise it asks native code
     * to stop and then blocks in join until it finishes.
     */
    public static void finalizeLibrary() {
        if (mSavedSpeechRecognizer != null) {
            if (mSavedSpeechRecognizer.isRunning()) {
                mSavedSpeechRecognizer.stopListening();
                mSavedSpeechRecognizer.join();
            }
        }
    }

    /**
     * Each call replaces the reader with a new AndroidSpeechReader, even on an existing instance,
     * so this overload undoes a reader passed earlier to the other overloads.
     */
    public static SpeechRecognizerCombi getInstance() {
        if (mSavedSpeechRecognizer == null) {
            mSavedSpeechRecognizer = new SpeechRecognizerCombi();
        }

        mSavedSpeechRecognizer.mSpeechReader = new AndroidSpeechReader();
        mSavedSpeechRecognizer.mSpeechReaderManager.setAudioReader(mSavedSpeechRecognizer.mSpeechReader);

        return mSavedSpeechRecognizer;
    }

    public static SpeechRecognizerCombi getInstance(SpeechReader speechReader) {
        if (mSavedSpeechRecognizer == null) {
            mSavedSpeechRecognizer = new SpeechRecognizerCombi();
        }

        mSavedSpeechRecognizer.mSpeechReader = speechReader;
        mSavedSpeechRecognizer.mSpeechReaderManager.setAudioReader(mSavedSpeechRecognizer.mSpeechReader);

        return mSavedSpeechRecognizer;
    }

    /**
     * Only this overload sets the piped stream container; the other overloads leave any earlier
     * value in place.
     */
    public static SpeechRecognizerCombi getInstance(SpeechReader speechReader, PipedStreamContainer pipedStreamContainer) {
        if (mSavedSpeechRecognizer == null) {
            mSavedSpeechRecognizer = new SpeechRecognizerCombi();
        }

        mSavedSpeechRecognizer.mSpeechReader = speechReader;
        mSavedSpeechRecognizer.mSpeechReaderManager.setAudioReader(mSavedSpeechRecognizer.mSpeechReader);

        mSavedSpeechRecognizer.mPipedStreamContainer = pipedStreamContainer;

        return mSavedSpeechRecognizer;
    }

    public static String getWakeupLibVersion() {
        // The native getter is called twice, once for the null check and once for the value; null
        // becomes an empty string.
        return (getWakeupLibVersionJNI() == null ? "" : getWakeupLibVersionJNI());
    }

    /**
     * Runs on the handler thread when an EVENT_ENERGY message is delivered.
     */
    private void handleEventEnergy(int amplitude) { if (mListener != null) { mListener.onEnergyChanged(amplitude); } }

    /**
     * Unpacks the pair that handleOnFinalResultConf packed, so texts and confidences reach the
     * listener in the same call.
     */
    private void handleEventFinal(FinalResultConf finalresultconf) {
        String[] result = finalresultconf.texts;
        int[] conf = finalresultconf.intAryConf;

        if (mListener != null) {
            mListener.onFinalResultConf(result, conf);
        }
    }

    private void handleEventPartial(String hypothesis) {
        if (mListener != null) {
            mListener.onPartialResult(hypothesis);
        }
    }

    private void handleOnBeginPointDetect() { if (mListener != null) { mListener.onBeginPointDetect(); } }

    /**
     * In combi mode the first end point only notifies and clears the flag, so a second end point
     * in the same session stops the reader before notifying.
     */
    private void handleOnEndPointDetect() {
        // In combi mode the first end point only notifies; recording keeps running
        if (combi_flag) {
            if (mListener != null) {
                mListener.onEndPointDetect();
            }
            combi_flag = false;
        } else {
            if (mSpeechReaderManager != null) {
                mSpeechReaderManager.stop();
            }
            if (mListener != null) {
                mListener.onEndPointDetect();
            }
        }
    }

    private void handleOnEnergyChanged(int amplitude) {
        if (mListener != null) {
            // The listener is checked when the message is posted and again on delivery, so
            // clearing it in between drops the event.
            mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_ENERGY, amplitude));
        }
    }

    /**
     * Cancels recording before notifying, so the listener's onError runs after audio capture has
     * been cancelled.
     */
    private void handleOnError(int errorcode, String errorTxt) {
        if (mSpeechReaderManager != null) {
            mSpeechReaderManager.cancel();
        }
        if (mListener != null) {
            mListener.onError(errorcode, errorTxt);
        }
    }

    private void handleOnFinalResult(String[] strAry) {
        if (mListener != null) {
            mListener.onFinalResult(strAry);
        }
    }

    /**
     * A Message carries one object, so the text and confidence arrays travel together in one
     * FinalResultConf.
     */
    private void handleOnFinalResultConf(String[] strAry, int[] conf) {
        FinalResultConf finalresultconf = new FinalResultConf();
        finalresultconf.texts = strAry;
        finalresultconf.intAryConf = conf;

        if (mListener != null) {
            mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_FINAL, finalresultconf));
        }
    }

    /**
     * Stops the reader and waits about 10 ms before onInactive; an interruption during the wait is
     * ignored and the listener is still told.
     */
    private void handleOnInactive() {
        if (mSpeechReaderManager != null) {
            mSpeechReaderManager.stop();
        }
        try {
            Thread.sleep(10);
        } catch (Exception e) {
        }

        if (mListener != null) {
            mListener.onInactive();
        }
    }

    private void handleOnPartialResult(String hypothesis) {
        if (mListener != null) {
            mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_PARTIAL, hypothesis));
        }
    }

    private void handleOnReady() {
        if (mListener != null) {
            mListener.onReady();
        }
    }

    /**
     * A non-null context replaces the stored one even when the library is already loaded, and null
     * keeps the old one. Once loading has succeeded, later calls return true without loading
     * again, while a failed load is retried on the next call.
     */
    public static boolean initializeLibrary(Context context) {
        if (context != null) {
            mContextGet = context;
        }

        if (isLibraryLoaded) {
            return true;
        } else {
            if (LibraryLoader.initializeLibrary()) {
                isLibraryLoaded = true;
                return true;
            } else {
                return false;
            }
        }
    }

    public int buildLexTree(String path, int mBinType) {
        return buildLexTreeJNI(path, mBinType);
    }

    public boolean cancel() {
        return cancelJNI();
    }

    /**
     * When Bluetooth is enabled, saves the audio mode, ringer mode and speakerphone state in the
     * static fields, turns the speakerphone off and starts SCO routing. When it is disabled, it
     * sets normal mode and stops SCO. A device with no adapter only logs.
     */
    public void checkBluetoothAndInit()
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null)
        {
            Log.d(TAG, "no bluetooth supported");
        }
        else
        {
            if (bluetoothAdapter.isEnabled())
            {
                AudioManager audioManager = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);
                oldAudioMode = audioManager.getMode();
                oldRingerMode = audioManager.getRingerMode();
                isSpeakerPhoneOn = audioManager.isSpeakerphoneOn();

                audioManager.setSpeakerphoneOn(false);
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
            }
            else
            {
                AudioManager audioManager = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
        }
    }

    /**
     * Returns "" unless mService is exactly "DOUBLEDICTATION" and the native side returns non-null.
     */
    public String getAcmodelInfo() {
        return (mService.equals("DOUBLEDICTATION") && getAcmodelInfoJNI() != null ? getAcmodelInfoJNI() : "");
    }

    public int getRecvDataSizeSession() { return getRecvDataSizeSessionJNI(); }

    public int getSentDataSizeSession() { return getSentDataSizeSessionJNI(); }

    public boolean isRunning() {
        return isRunningJNI();
    }

    public void join() {
        joinJNI();
    }

    /**
     * Undoes checkBluetoothAndInit: with Bluetooth enabled it restores the saved speakerphone
     * state and stops SCO, otherwise it sets normal mode and stops SCO; the saved audio and ringer
     * modes are not applied here.
     */
    public void releaseBluetooth()
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null)
        {
            Log.d(TAG, "no bluetooth supported");
        }
        else
        {
            if (bluetoothAdapter.isEnabled())
            {
                AudioManager audioManager = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setSpeakerphoneOn(isSpeakerPhoneOn);
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }
            else
            {
                AudioManager audioManager = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
        }
    }

    public void sendSpeechLogging() {
        sendSpeechLoggingJNI();
    }

    public void setListener(Listener listener) { mListener = listener; }

    public void setNBest(String n) { mNBest = n; }

    public void setNBestConfCut(int n) { mNBestConfCut = n; }

    public void setPingpongConfFlag(int n) { mPingpongConfFlag = n; }

    public void setPingpongConfPath(String conf) { mPingpongConfPath = conf; }

    public void setPingpongDictPath(String path) { mPingpongDictPath = path; }

    public void setRecognitionInterval(int milliSec) { mRecognitionInterval = milliSec; }

    public void setRecordSpeechInterval(int milliSec) { mRecordSpeechInterval = milliSec; }

    public void setRecordingFlag(int n) { mRecordingFlag = n; }

    /**
     * The directory is created if it is missing, but a failed mkdirs is only logged and the path
     * is stored anyway.
     */
    public void setRecordingPath(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e(TAG, "setRecordingPath() - create directory failed");
            }
        }
        mRecordingPath = path;
    }

    @Override
    public void setResultFormat(String format) {
        // mResultFormat is a field inherited from SpeechComponent.
        mResultFormat = format;
    }

    /**
     * Stored in the inherited field and also handed to the reader manager so capture uses the same
     * rate.
     */
    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
        mSpeechReaderManager.setSamplingRate(sampleRate);
    }

    public void setSendSpeechInterval(int milliSec) { mSendSpeechInterval = milliSec; }

    /**
     * Maps each accepted alias to one service name, for example "SEARCH" or "SERVICE_WEB" gives
     * "WEB" and "COMBI" gives "DOUBLEDICTATION"; any other string is stored unchanged, and a null
     * argument throws NullPointerException from the string switch.
     */
    public void setService(String service) {
        switch(service)
        {
            case "LOCAL":
            case "SERVICE_LOCAL":
                mService = "LOCAL";
                break;

            case "TEST":
            case "SERVICE_TEST":
                mService = "TEST";
                break;

            case "SERVICE_KIDSAPP":
            case "KIDSAPP":
                mService = "KIDSAPP";
                break;

            case "SERVICE_DICTATION":
            case "DICTATION":
                mService = "DICTATION";
                break;

            case "SERVICE_IWR":
            case "WORD":
                mService = "WORD";
                break;

            case "SERVICE_EIWR":
            case "EIWR":
            case "EWORD":
                mService = "EWORD";
                break;

            case "SERVICE_WEB":
            case "SEARCH":
            case "WEB":
                mService = "WEB";
                break;

            case "SERVICE_WAKEUP":
            case "WAKEUP":
                mService = "WAKEUP";
                break;

            case "LGUP_WORD":
                mService = "LGUP_WORD";
                break;

            case "LGUP_PHNNUM":
                mService = "LGUP_PHNNUM";
                break;

            case "LGUP_DICTATION":
                mService = "LGUP_DICTATION";
                break;

            case "COMBI":
            case "DOUBLE":
                mService = "DOUBLEDICTATION";
                break;

            case "KAKAO":
                mService = "KAKAO";
                break;

            case "MULTILANG":
                mService = "MULTILANG";
                break;

            default:
                mService = service;
                break;

        }
    }

    public void setUserDict(String dictstring) { mUserDict = dictstring; }

    /**
     * Stored as the string "true" or "false" rather than a boolean.
     */
    public void setVAD(boolean useVAD) { if(useVAD) { mReserve10 = "true"; } else { mReserve10 = "false"; } }

    public void setVSCPassInfo(String vscPassInfo) { mVSCPassInfo = vscPassInfo; }

    /**
     * Each group of cases maps an uppercase, a lowercase and a native-script spelling to one
     * stored phrase; any other input is stored as given. The result is false only when the stored
     * word is empty, so "" returns false and "hello" returns true.
     */
    public boolean setWakeUpWord(String service) {
        switch(service)
        {
            case "HEYKAKAO":
            case "heykakao":
            case "헤이 카카오":
                mWakeUpWord = "헤이 카카오";
                break;

            case "KAKAOYA" :
            case "kakaoya" :
            case "카카오야" :
                mWakeUpWord = "카카오야";
                break;

            case "KAKAOMINI":
            case "kakaomini":
            case "카카오미니":
                mWakeUpWord = "카카오미니";
                break;

            case "KAKAO":
            case "kakao":
            case "카카오":
                mWakeUpWord = "카카오";
                break;

            default:
                mWakeUpWord = service;
                break;

        }
        Log.d(TAG, "Combi wakeup set as " + mWakeUpWord);
        return !mWakeUpWord.equals("");
    }

    /**
     * Returns false if the package lookup fails or native start fails; in both cases the reader
     * manager is not started.
     */
    public boolean startListening() {
        try {
            mContextGet.getPackageManager().getPackageInfo(mContextGet.getPackageName(), 0);
            PackageInfo packageInfo = mContextGet.getPackageManager().getPackageInfo(mContextGet.getPackageName(), 0);

            // Decided before native start, so the combi end-point behaviour stays fixed for the
            // whole session even if setService is called later.
            combi_flag = mService.equals("DOUBLEDICTATION");

            if (startListeningJNI(packageInfo)) {
                // Audio capture begins only after native start succeeds, so addSpeech never
                // receives buffers for a session that failed to start.
                mSpeechReaderManager.start();

                return true;
            } else {
                Log.e(TAG, "startListening() - startListeningJNI: false");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "startListening() - NameNotFoundException");
        }

        return false;
    }

    public boolean stopListening() {
        return stopListeningJNI();
    }

    /**
     * Holds a final result's texts and confidences so they fit in one Message object.
     */
    final class FinalResultConf {
        String[] texts;
        int[] intAryConf;
    }

    /**
     * onEnergyChanged, onPartialResult and onFinalResultConf arrive on the handler's thread; the
     * other methods are called directly on the thread that runs the matching handleOn method.
     */
    public interface Listener {
        void onBeginPointDetect();
        void onEndPointDetect();
        void onEnergyChanged(int amplitude);
        void onError(int errorcode, String errorTxt);
        void onFinalResult(String[] result);
        void onFinalResultConf(String[] result, int[] conf);
        void onInactive();
        void onPartialResult(String hypothesis);
        void onReady();
    }

    /**
     * Filled by checkBluetoothAndInit when Bluetooth is enabled; releaseBluetooth reads back only
     * isSpeakerPhoneOn.
     */
    static boolean isSpeakerPhoneOn;
    static int oldAudioMode = 0x00000000;
    static int oldRingerMode;

    /**
     * Dispatches queued events by message code and ignores unknown codes; the energy payload was
     * an int boxed by obtainMessage, so it is cast back to Integer.
     */
    final class SpeechEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Event.EVENT_ENERGY:
                    handleEventEnergy((Integer) msg.obj);
                    break;

                case Event.EVENT_PARTIAL:
                    handleEventPartial((String) msg.obj);
                    break;

                case Event.EVENT_FINAL:
                    handleEventFinal((FinalResultConf) msg.obj);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Message codes shared by the handleOn methods that post events and SpeechEventHandler; each
     * must stay distinct.
     */
    private class Event {
        private static final int EVENT_ENERGY = 0;
        private static final int EVENT_PARTIAL = 1;
        private static final int EVENT_FINAL = 2;
    }
}
