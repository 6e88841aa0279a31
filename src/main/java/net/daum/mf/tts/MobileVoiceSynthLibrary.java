/*
 * Wraps a shared TextToSpeech client in one process-wide instance that holds synthesis settings
 * and passes them to the client when playback starts. getInstance builds that instance. Its
 * constructor initializes the speech library, keeps an application context, and registers a
 * callback that forwards errors and inactivity to an optional Listener. The setters only change
 * fields. playTTS copies the key info and every setting into the client, then starts synthesis, so
 * a setting changed during playback applies from the next playTTS.
 */
package net.daum.mf.tts;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.priveno.speech.tts.TextToSpeech;

import net.daum.mf.asr.impl.KakaoInfo;
import net.daum.mf.common.PermissionUtils;

/**
 * Mobile Voice Synth Library
 * 
 */

public class MobileVoiceSynthLibrary extends Activity {
    private static final String TAG = "MobileVoiceSynthLibrary";
	private TextToSpeech client;
	private Listener mListener = null;

	private boolean initialized = false;

	private String appKey = "";

	private String mSpeechServer = "websrch.voice.search.daum.net";
	private int mSpeechPort = 30000;
	private double mSpeechSpeed = 1.1;
	private String mSpeechVoice = "WOMAN_READ_CALM";
	private String mSpeechMode = "TTS_US";
	private String mSpeechText;
	private double mSpeechVolume = -1f;
	private int mTimeout = 5000;

	private Context appContext;
	private KakaoInfo kakaoInfo = new KakaoInfo();

	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built instance.
	 */
	private volatile static MobileVoiceSynthLibrary instance;

    public static MobileVoiceSynthLibrary getInstance(Context context) {
        if (instance == null) {
            synchronized(MobileVoiceSynthLibrary.class){
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance == null) {
                    instance = new MobileVoiceSynthLibrary(context);
                }
            }
        }
        return instance;
    }

	/**
	 * initializeLibrary runs before the context is stored, so a null context throws
	 * IllegalArgumentException before anything else is set up.
	 */
	private MobileVoiceSynthLibrary(Context context) {
		initializeLibrary(context);

		// The instance lives for the whole process, so it keeps the application context instead of
		// a caller's shorter-lived context.
		if (context instanceof Application) {
			appContext = context;
		} else {
			appContext = context.getApplicationContext();
		}

		client = TextToSpeech.getInstance();

		client.setServer("websrch.voice.search.daum.net", 30000);
		client.setService(mSpeechMode);

		client.setListener(new TextToSpeech.Listener() {

			@Override
			public void onError(int errorCode, String message) {
				// Audio focus is released before the error is forwarded.
				AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
				am.abandonAudioFocus(afChangeListener);
				// The listener is optional and may be set after construction, so it is looked up
				// on each callback.
				if (mListener != null) {
					mListener.onError(errorCode, message);
				}				
			}

			@Override
			public void onInactive() {
				if (mListener != null) {
					mListener.onInactive();
				}
                Log.d("voicesynth", "onInactive");
            }
		});
	}
   
    public void cancel() {
    	client.cancel();
    }
	
	/**
	 * finalize Library.
	 */
	public void finalizeLibrary() {
		// Clearing the flag makes the next initializeLibrary call run the setup again; the
		// singleton and its client are kept.
		TextToSpeech.finalizeLibrary();
		initialized = false;
	}

	/**
	 * get Client
	 */
	public TextToSpeech getClient() {
		return client;
	}

    public boolean initializeLibrary(Context context) throws IllegalArgumentException {
        if (initialized) {
            return true;
        }
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        // Runs before the permission check, so the library is initialized even when this method
        // returns false.
        TextToSpeech.initializeLibrary(context);
        if ( !PermissionUtils.checkMandatoryPermission(context, Manifest.permission.INTERNET)) {
            // The flag stays false, so a later call repeats the setup and the permission check.
            return false;
        }
        initialized = true;
        return true;
    }

	
	/**
	 * check Initialized
	 * 
	 * @return boolean
	 */
	public boolean isInitialized() {
		return initialized;
	}

	public boolean isRunning() {
		return client.isRunning();
	}
	
	AudioManager.OnAudioFocusChangeListener afChangeListener;

	/**
	 * Every call pushes all stored settings to the client, so fields left unchanged still override
	 * anything set directly on the client through getClient.
	 */
	public boolean playTTS() {

		client.setAPPKey(kakaoInfo.getAppKey());
		client.setKAheader(kakaoInfo.getKaHeader());

		 AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

		client.setServer(mSpeechServer, mSpeechPort);
		client.setService(mSpeechMode);
		client.setSpeechVoice(mSpeechVoice);
		client.setSpeechSpeed(mSpeechSpeed);
		client.setSpeechText(mSpeechText);
		client.setSpeechVolume(mSpeechVolume);
		client.setTimeout(mTimeout);

		return client.playTTS();
	}

    @Deprecated
	public void setAPIKey(String apiKey) {
		// Unlike the other setters, this one writes straight to the client instead of waiting for
		// playTTS.
		client.setAPIKey(apiKey);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/**
	 * set server for speech synthesis
	 * 
	 * @param server : String
	 * @param port : int
	 */
	public void setServer(String server, int port) {

		mSpeechServer = server;
		mSpeechPort = port;
	}
	
	/**
	 * 
	 * @param service : String
	 */
	public void setService(String service) {

		mSpeechMode = service;
	}

	/**
	 * set speech speed.
	 * 
	 * @param speed : double
	 */
	public void setSpeechSpeed(double speed) {
		mSpeechSpeed = speed;
	}

	public void setSpeechText(String text) {
		mSpeechText = text;
	}

	/**
	 * set Speech Voice
	 * 
	 * @param voice
	 */
	public void setSpeechVoice(String voice) {
		mSpeechVoice = voice;
	}

	public void setTimeout(int timeout) {
		this.mTimeout = timeout;
	}

	public void setVolume(double volume) {
		mSpeechVolume = volume;
	}

	
    /**
     *
     * get speech synthesis library version.
     *
     * @return String : speech synthesis library version
     */
    public String getVersion() {
        return "1.9.1";
    }
	
	public interface Listener {

        /**
         * When an error occurs.
         * 
         */
		public void onError(int errorCode, String errorMessage);

		/**
         * When the player stops.
         */
		public void onInactive();
	}
}
