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
 * Recognizer front end that feeds recorded audio to the native engine and relays its events to a
 * Listener. One instance is shared process-wide through getInstance().
 */
public class SpeechRecognizerLong extends SpeechComponent {
    private static final String TAG = "SpeechRecognizerLong";

    private int mRecordSpeechInterval = 20;

    private SpeechReaderManager mSpeechReaderManager = new SpeechReaderManager();
    private SpeechReaderManager mFileSpeechReaderManager = new SpeechReaderManager();

    private SpeechReader mSpeechReader = null;
    private SpeechReader mFileSpeechReader = null;
    private SpeechEventHandler mSpeechEventHandler;
    private Listener mListener = null;

    private static SpeechRecognizerLong mSavedSpeechRecognizerLong;
    private static boolean isLibraryLoaded;
    private static Context mContextGet;
    private static boolean VAD;


    private int mSendSpeechInterval = 100;
    private int mRecognitionInterval = 200;

    private String mService = "DICTATION";
    private String mUserDict = "";
    private String mPingpongDictPath  = "";
    private String mPingpongConfPath = "";
    private int mPingpongConfFlag = 0;
    private String mWakeUpWord = "";
    private int mRecordingFlag = 0;
    private String mRecordingPath = "";
    private String mNBest = "nbest";
    private int mNBestConfCut = 0;

    public SpeechRecognizerLong() {
        super();
        mSpeechReaderManager.setListener(new SpeechReaderManager.Listener() {
            @Override
            public void onAmplitudeChanged(double amplitude) {
                // The cast truncates the amplitude toward zero, so 37.9 is reported as 37.
                handleOnEnergyChanged((int)amplitude);
            }


            @Override
            public void onError(int what) {
                // A reader failure is reported and then the whole recognition is cancelled. If the
                // code is 4, nothing is reported, but cancel() still runs.
                handleOnError(what, "failed AudioRecorder");
                cancel();
            }

            @Override
            public void onRecord(short[] buffer) {
                // Each recorded buffer goes straight to the native engine. The return value is
                // ignored.
                addSpeech(buffer);
            }

            @Override
            public void onStart() {

            }


            @Override
            public void onStop() {

            }
        });
        mSpeechEventHandler = new SpeechEventHandler();
    }

    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that built the first instance. That thread must have a Looper, and the energy, partial and
     * final callbacks always arrive on it.
     */
    final class SpeechEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only these three event kinds are posted. Begin point, end point, ready, error,
            // inactive and plain final results call the listener directly on whichever thread
            // raised them.
            switch(msg.what) {
                case Event.EVENT_ENERGY:
                    handleEventEnergy((Integer)msg.obj);
                    break;
                case Event.EVENT_FINAL:
                    handleEventFinal((FinalResultConf)msg.obj);
                    break;
                case Event.EVENT_PARTIAL:
                    handleEventPartial((String)msg.obj);
                    break;
            }
        }
    }

    private class Event {
        private static final int EVENT_ENERGY = 0;
        private static final int EVENT_PARTIAL = 1;
        private static final int EVENT_FINAL = 2;
    }

    /**
     * Bundles the texts and confidences into one object because a Message carries a single obj.
     * The two arrays are passed on as a pair.
     */
    final class FinalResultConf {
        String[] texts;
        int[] intAryConf;
    }

    // Callback interface
    public interface Listener {
        void onBeginPointDetect();
        void onEndPointDetect();
        void onReady();
        void onEnergyChanged(int energy);
        void onPartialResult(String text);
        void onFinalResult(String[] texts);
        void onFinalResultConf(String[] texts, int[] intAryConf);
        void onError(int what, String message);
        void onInactive();
    }

    // Result event handler
    private void handleEventEnergy(int energy) {
        Listener listener = mListener;
        if (listener != null) {
            listener.onEnergyChanged(energy);
        }
    }

    private void handleEventPartial(String text) {
        Listener listener = mListener;
        if (listener != null) {
            listener.onPartialResult(text);
        }
    }

    /**
     * The listener is checked for null both when this message was posted and here.
     */
    private void handleEventFinal(FinalResultConf finalResultConf) {
        Listener listener = mListener;
        if (listener != null) {
            listener.onFinalResultConf(finalResultConf.texts, finalResultConf.intAryConf);
        }

    }

    // Recognition event handler
    private void handleOnBeginPointDetect() {
        if (mListener != null) {
            mListener.onBeginPointDetect();
        }
    }


    private void handleOnEndPointDetect() {
        if (mListener != null) {
            mListener.onEndPointDetect();
        }
    }


    private void handleOnEnergyChanged(int energy) {
        if (mListener != null) {
            mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_ENERGY, energy));
        }
    }

    private void handleOnError(int what, String message) {
        // error code 4 is ignored
        if (4 != what) {
            mSpeechReaderManager.cancel();
            if (mListener != null) {
                mListener.onError(what, message);
            }
        }
    }


    private void handleOnFinalResult(String[] texts) {
         if (mListener != null) {
            mListener.onFinalResult(texts);
        }
     }

    private void handleOnFinalResultConf(String[] texts, int[] intAryConf) {
        FinalResultConf finalResultConf = new FinalResultConf();
        finalResultConf.texts = texts;
        finalResultConf.intAryConf = intAryConf;

        // When no listener is set, the result is dropped and nothing is queued.
        if (mListener != null) {
            mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_FINAL, finalResultConf));
        }

    }


    private void handleOnInactive() {
        // Uses stop(), not cancel(), on the reader when the engine goes inactive.
        mSpeechReaderManager.stop();
        if (mListener != null) {
            mListener.onInactive();
        }

    }


    private void handleOnPartialResult(String text) {
        if (mListener != null) {
            mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_PARTIAL, text));
        }
    }


    private void handleOnReady() {
        if (mListener != null) {
            mListener.onReady();
        }
    }

    /**
     * Recognition service finalization. Cancels a running recognition.
     *
     */
    public static void finalizeLibrary() {
        // Cancels only when a shared instance exists and is running. Otherwise this does nothing.
        if ((mSavedSpeechRecognizerLong != null) && (mSavedSpeechRecognizerLong.isRunning())) {
            mSavedSpeechRecognizerLong.cancel();
        }
    }


    /**
     * Gets the recognizer instance.
     *
     * return A recognizer instance
     */
    public static SpeechRecognizerLong getInstance() {
        // The first call creates the shared instance. Every call, including later ones, replaces
        // its reader with a fresh AndroidSpeechReader.
        if (mSavedSpeechRecognizerLong == null) {
            mSavedSpeechRecognizerLong = new SpeechRecognizerLong();
        }

        mSavedSpeechRecognizerLong.mSpeechReader = new AndroidSpeechReader();
        mSavedSpeechRecognizerLong.mSpeechReaderManager.setAudioReader(mSavedSpeechRecognizerLong.mSpeechReader);

        return mSavedSpeechRecognizerLong;
    }


    /**
     * Gets the recognizer instance.
     *
     * @param reader An audio reader instance
     * @return A recognizer instance
     */
    public static SpeechRecognizerLong getInstance(SpeechReader reader) {
        if (mSavedSpeechRecognizerLong == null) {
            mSavedSpeechRecognizerLong = new SpeechRecognizerLong();
        }

        // Replaces the reader of the shared instance, so it affects every holder of it.
        mSavedSpeechRecognizerLong.mSpeechReader = reader;
        mSavedSpeechRecognizerLong.mSpeechReaderManager.setAudioReader(mSavedSpeechRecognizerLong.mSpeechReader);

        return mSavedSpeechRecognizerLong;
    }


    /**
     * Stores the context and loads the native library once.
     *
     * @param context The application context
     * @return true if the library is loaded
     */
    public static boolean initializeLibrary(Context context) {
        // A null context keeps the previously stored one. A non-null context replaces it even when
        // the library is already loaded.
        if (null != context) {
            mContextGet = context;
        }

        if (isLibraryLoaded) {
            return true;
        }

        // The flag is set only on success, so a failed load is retried on the next call.
        if (LibraryLoader.initializeLibrary()) {
            isLibraryLoaded = true;
            return true;
        }
        return false;
    }


    /**
     * Cancels the recognition.
     *
     * @return A result value
     */
    public boolean cancel() {
        // The reader is cancelled before the native engine, so no more audio is fed in while the
        // engine cancels.
        mSpeechReaderManager.cancel();

        return cancelJNI();
    }


    /**
     * Routes audio over Bluetooth SCO if Bluetooth is enabled, otherwise turns it off.
     */
    public void checkBluetoothAndInit() {
        // Uses the context stored by initializeLibrary(), which must have been given a non-null
        // context first. With no Bluetooth adapter, the audio routing is left unchanged.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter != null) {
            if (mAdapter.isEnabled()) {
                AudioManager btAudio = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);
                btAudio.setMode(AudioManager.MODE_IN_COMMUNICATION);
                btAudio.startBluetoothSco();
                btAudio.setBluetoothScoOn(true);
            } else {
                AudioManager btAudio = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);
                btAudio.setMode(AudioManager.MODE_NORMAL);
                btAudio.stopBluetoothSco();
                btAudio.setBluetoothScoOn(false);
            }
        }

    }


    /**
     * Gets the recognition engine version.
     *
     * @return The version string
     */
    public native static String getVersion();

    /**
     * Gets the internal session ID of the recognition engine.
     *
     * @return The session ID string
     */
    public native static String getSessionID();

    /**
     * Gets the acoustic model information.
     *
     * @return The acoustic model info string
     */
    public String getAcmodelInfo() {
        // Returns model info only for the WAKEUP service. Any other service, or a null native
        // result, gives an empty string.
        if(mService.equals("WAKEUP")){if (getAcmodelInfoJNI() != null) {return getAcmodelInfoJNI();}}
        return "";
    }

    /**
     * Gets the WakeUp SDK version.
     *
     * @return The WakeUp SDK version string
     */
    private static native String getWakeupLibVersionJNI();
    public static String getWakeupLibVersion(){
        String tmp = getWakeupLibVersionJNI();
        // A null native version is turned into an empty string.
        if (tmp != null) {
            return getWakeupLibVersionJNI();}
        return "";
    }

    /**
     * Gets the received DATA SIZE of this session.
     *
     * @return A received data size
     */
    public int getRecvDataSizeSession() {
        return getRecvDataSizeSessionJNI();
    }


    /**
     * Gets the sent DATA SIZE of this session.
     *
     * @return A sent data size
     */
    public int getSentDataSizeSession() {
        return getSentDataSizeSessionJNI();
    }

    /**
     * Checks if the recognition is running.
     *
     * @return is running
     */
    public boolean isRunning() {
        return isRunningJNI();
    }


    /**
     * Performs the blocking join to wait for the recognition thread termination.
     *
     */
    public void join() {
        // Waits for the reader thread first, then for the native recognition thread.
        mSpeechReaderManager.join();
        joinJNI();
    }


    /**
     * Sets the recognition service type.
     *
     * @param service The recognition service type
     */
    public void setService(String service) {
        // Maps aliases onto one service name, for example "SERVICE_IWR" and "WORD" both give
        // "WORD". Unknown names are kept unchanged. A null argument throws NullPointerException,
        // as a switch on a String does.
        switch (service) {
            case "COMBI":
            case "DOUBLE":
                mService = "DOUBLEDICTATION";
                break;
            case "MULTILANG":
                mService = "MULTILANG";
                break;
            case "SERVICE_DICTATION":
            case "DICTATION":
                mService = "DICTATION";
                break;
            case "SERVICE_EIWR":
            case "EWORD":
            case "EIWR":
                mService = "EWORD";
                break;
            case "SERVICE_IWR":
            case "WORD":
                mService = "WORD";
                break;
            case "LGUP_PHNNUM":
                mService = "LGUP_PHNNUM";
                break;
            case "LGUP_WORD":
                mService = "LGUP_WORD";
                break;
            case "LGUP_DICTATION":
                mService = "LGUP_DICTATION";
                break;
            case "SERVICE_WEB":
            case "WEB":
            case "SEARCH":
                mService = "WEB";
                break;
            case "SERVICE_LOCAL":
            case "LOCAL":
                mService = "LOCAL";
                break;
            case "SERVICE_WAKEUP":
            case "WAKEUP":
                mService = "WAKEUP";
                break;
            case "SERVICE_TEST":
            case "TEST":
                mService = "TEST";
                break;
            case "SERVICE_KIDSAPP":
            case "KIDSAPP":
                mService = "KIDSAPP";
                break;
            case "KAKAO":
                mService = "KAKAO";
                break;
            default:
                mService = service;
                break;

        }
    }
    public void setmWakeUpWord(String mWakeUpWord) {this.mWakeUpWord = mWakeUpWord;}

    /**
     * Sets the user dictionary path.
     *
     * @param path The user dictionary file path
     */
    public void setUserDict(String path) {
        this.mUserDict = path;
    }


    /**
     * Sets the pingpong dictionary file path.
     *
     * @param path The pingpong dictionary file path
     */
    public void setPingpongDictPath(String path) {
        this.mPingpongDictPath = path;
    }


    /**
     * Sets the pingpong conf file path.
     *
     * @param path The pingpong conf file path
     */
    public void setPingpongConfPath(String path) {
        this.mPingpongConfPath = path;
    }


    /**
     * Sets the pingpong conf file flag.
     *
     * @param flag The pingpong conf flag
     */
    public void setPingpongConfFlag(int flag) {
        this.mPingpongConfFlag = flag;
    }

    /**
     * Sets the result format.
     *
     * @param format The result format
     */
    @Override
    public void setResultFormat(String format) {
        this.mResultFormat = format;
    }


    /**
     * Sets the recording flag.
     *
     * @param flag The recording flag
     */
    public void setRecordingFlag(int flag) {
        this.mRecordingFlag = flag;
    }


    /**
     * Sets the recording path.
     *
     * @param path The recording path.
     */
    public void setRecordingPath(String path) {
        File file = new File(path);
        // A failed mkdirs is only logged. The path is stored either way.
        if (!file.exists()) {
            if(!file.mkdirs()){
                Log.e("SpeechRecognizerLong", "setRecordingPath() - create directory failed");
            }
        }
        this.mRecordingPath = path;
    }

    /**
     * Sets the record interval of speech reader.
     *
     * @param interval The record interval
     */
    public void setRecordSpeechInterval(int interval) {
        this.mRecordSpeechInterval = interval;
    }


    /**
     * Sets the nBest value
     *
     * @param nBest The nBest value
     */
    public void setNBest(String nBest) {
        this.mNBest = nBest;
    }

    /**
     * Sets the number of nBestConfCut
     *
     * @param nBestConfCut The number of nBestConfCut
     */
    public void setNBestConfCut(int nBestConfCut) {
        this.mNBestConfCut = nBestConfCut;
    }

    /**
     * Sets the sample rate of speech reader.
     * @param sampleRate The sample rate
     */
    public void setSampleRate(int sampleRate) {
        // The rate is kept both in this component and in the reader manager, so the two stay in
        // step.
        this.mSampleRate = sampleRate;
        mSpeechReaderManager.setSamplingRate(sampleRate);
    }


    /**
     * Sets the listener.
     *
     * @param listener A listener instance
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Checks if vad is used.
     * @return true if vad is used
     */
    public static boolean getVAD() {
        return VAD;
    }

    /**
     * Set if vad is used.
     */
    public void setVAD(boolean vad) {
        // Writes a static field, so the setting is shared across all instances and read by the
        // static getVAD().
        VAD = vad;
    }


    /**
     * Starts acquiring the speech.
     *
     *
     * @return A result value
     */

    public boolean startListening() {
        try {
            mContextGet.getPackageManager().getPackageInfo(mContextGet.getPackageName(), 0);
            // Needs the context stored by initializeLibrary(). The reader starts only after the
            // native engine accepts the start, so no audio is produced while the engine is not
            // listening.
            if (startListeningJNI(mContextGet.getPackageManager().getPackageInfo(mContextGet.getPackageName(), 0))) {
                mSpeechReaderManager.start();
                return true;
            }
            Log.e(TAG, "startListening() - startListeningJNI: false");
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name results in false, and the reader is not started.
            Log.e(TAG, "startListening() - NameNotFoundException");
        }
        return false;
    }


    /**
     * Stops acquiring the speech.
     *
     * @return A result value
     */
    public boolean stopListening() {
        // Only the native side is told. The reader manager keeps running until the engine stops
        // it, or until cancel() or join() is called.
        return stopListeningJNI();
    }

    private native int addSpeech(short[] speech);
    private native boolean cancelJNI();
    private native void joinJNI();
    private native int getRecvDataSizeSessionJNI();
    private native int getSentDataSizeSessionJNI();
    private native boolean isRunningJNI();
    private native boolean startListeningJNI(PackageInfo packageInfo);
    private native boolean stopListeningJNI();
    private native String getAcmodelInfoJNI();
}
