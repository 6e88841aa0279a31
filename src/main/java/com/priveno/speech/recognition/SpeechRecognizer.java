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
 * 음성을 인식한다.
 * 음성 인식을 위한 동작은 다음과 같다.
 * <ul>
 * <li> {@link #initializeLibrary } - 음성 인식 레이어를 초기화한다.</li>
 * <li> {@link #startListening } - 음성 인식을 시작한다.</li>
 * <li> {@link #stopListening } - 음성 인식 중지를 요청한다.</li>
 * <li> {@link #finalizeLibrary } - 음성 인식 레이어를 종료한다.</li>
 * </ul>
 *
 * 모듈 생성 후, <code>SpeechRecognizer.Listener</code>를 통해 음성 분석 이벤트를 수신한다.
 *
 * <pre>
 * <code>
 * 1. 에러 발생시: onError
 * 2. 음성 인식 시작 확인시: onReady
 * 3. 음성 인식 시작: onBeginPointDetect
 * 4. 음성 에너지 변화에 대한 이벤트: onEnergyChanged
 * 5. 음성 인식 상태 정지: onInactive
 * 6. 음성 부분 인식 결과 : onPartialResult
 * 7. 음성 인식 종료: onEndPointDetect
 * 8. 음성 최종 인식 결과: onFinalResult, onFinalResultConf
 * </code>
 * </pre>
 *
 *
 * SpeechReader를 사용하여 음성 데이터를 수신할 수 있다.
 * {@link #getInstance}에서 SpeechReader를 파라미터로 넘겨, SpeechRecognizer 인스턴스를 생성하고
 *  {@link #startListening }을 호출하면, 해당 SpeechReader로 음성 데이터 읽기가 시작된다.
 *
 * SpeechRecognizer는 SpeechReader로부터 읽어들인 음성 데이터를 엔진에 전달한다.
 *
 * 기본 SpeechReader 구현체로 AndroidSpeechReader가 쓰인다.
 * 별도의 클라이언트에서 별도의 구현을 하여도 좋다.
 */


public class SpeechRecognizer extends SpeechComponent
{	
	private static final String TAG = "SpeechRecognizer";
	
	private static boolean isLibraryLoaded = false;

	private SpeechReaderManager mSpeechReaderManager = new SpeechReaderManager();
	private SpeechReader mSpeechReader = null;
	private PipedStreamContainer mPipedStreamContainer = null;
	
	private Listener mListener = null;
	private SpeechEventHandler mSpeechEventHandler;

	// setting value - Recognizer
	private int mRecordSpeechInterval = 20;
	private int mSendSpeechInterval = 100;
	private int mRecognitionInterval = 20;
	private String mEncoding = "RAW";
	
	// setting value - Dictation service
	private String mService = "DICTATION";
	private String mUserDict = "";
	private String mPingpongDictPath = "";
	private String mPingpongConfPath = "";
	private int mPingpongConfFlag = 0;
	private String mReserve10 = "false";
    private String mWakeUpWord = "";

    /* recording settings */
    private int mRecordingFlag = 0;
    private String mRecordingPath = "";

    private String mNBest = "nbest";
    private int mNBestConfCut = 0;

	/**
	 * These are the msg.what codes that SpeechEventHandler dispatches on.
	 */
	private class Event
	{
		private static final int EVENT_ENERGY = 0;
		private static final int EVENT_PARTIAL = 1;
		private static final int EVENT_FINAL = 2;
	}
	
	private SpeechRecognizer()
	{
		super();

		mSpeechReaderManager = new SpeechReaderManager();
		mSpeechReaderManager.setListener(new SpeechReaderManager.Listener(){

			@Override
			public void onError(int errCode) 
			{
                // Reader failures reach the listener through the same path as engine errors, with
                // a fixed message.
                handleOnError(errCode, "failed AudioRecorder");
                Log.d(TAG, "onError : " + errCode);
			}

			@Override
			public void onAmplitudeChanged(double amplitude) 
			{			
				// The cast truncates the amplitude toward zero, so 12.9 becomes 12.
				handleOnEnergyChanged((int) amplitude);
			}

			@Override
			public void onStart() 
			{			
			}

			@Override
			public void onStop() 
			{				
			}

			@Override
			public void onRecord(short[] pcm16Data) 
			{			
				// Each recorded PCM block goes straight to the engine on the reader's thread.
				addSpeech(pcm16Data);
			}
		});
		
		// The no-argument Handler binds to the Looper of the thread that runs this constructor.
		// The first getInstance call must therefore come from a thread with a Looper, or Handler
		// throws. Energy, partial and confidence-final events are then delivered on that thread.
		// Other callbacks run on whatever thread the engine calls from.
		mSpeechEventHandler = new SpeechEventHandler();
	}

	
	/**
	 * 이벤트 수신 리스너.
	 */
	public interface Listener 
	{
		void onBeginPointDetect();
		void onEndPointDetect();
		void onReady();
		void onInactive();
		void onEnergyChanged(int energy);
		void onFinalResult(String[] result);
		void onPartialResult(String result);
		void onError(int code, String message);
		void onFinalResultConf(String[] result, int[] conf);
	}

	/**
	 * 엔진 버전 정보를 반환한다.
	 */
	public static native String getVersion();

    /**
     * 세션 ID를 반환한다
     */
    public static native String getSessionID();

	/**
	 * 기본 SpeechReader(<code>AndroidSpeechReader</code>)를 설정한 SpeechRecognizer 객체를 반환한다.<br>
	 * @return SpeechRecognizer 객체를 반환한다.
	 */
	public static SpeechRecognizer getInstance()
	{
		// This is a single shared instance. Every getInstance call replaces its reader with a new
		// AndroidSpeechReader, so a reader set earlier is dropped.
		if (mSavedSpeechRecognizer == null)
		{
			mSavedSpeechRecognizer = new SpeechRecognizer();
		}

		mSavedSpeechRecognizer.mSpeechReader = new AndroidSpeechReader();

		mSavedSpeechRecognizer.mSpeechReaderManager.setAudioReader(mSavedSpeechRecognizer.mSpeechReader);

		return mSavedSpeechRecognizer;
	}

	/**
	 * SpeechRecognizer 객체에 오디오 처리 모듈(<code>SpeechReader</code>)를 설정한다.<br>
	 * @return SpeechRecognizer 객체를 반환한다.
	 */
	public static SpeechRecognizer getInstance(SpeechReader speechReader)
	{
		if (mSavedSpeechRecognizer == null)
		{
			mSavedSpeechRecognizer = new SpeechRecognizer();
		}

		mSavedSpeechRecognizer.mSpeechReader = speechReader;

		mSavedSpeechRecognizer.mSpeechReaderManager.setAudioReader(speechReader);
		
		return mSavedSpeechRecognizer;
	}

	/**
	 * SpeechRecognizer 객체에 오디오 처리 모듈(<code>SpeechReader</code>)와
	 * PipedStream을 제어하고 있는 <code>PipedStreamContainer</code>를 설정한다.
	 * 일반적으로 CUSTOM SpeechReader를 사용한다.
	 * @param speechReader	CUSTOM SpeechReader
	 * @param container			PipedStreamContainer
	 * @return 						SpeechRecognizer 객체를 반환한다.
	 */
	public static SpeechRecognizer getInstance(SpeechReader speechReader, PipedStreamContainer container) 
	{
		// Only this overload sets the PipedStreamContainer. The other overloads leave any earlier
		// container in place.
		if (mSavedSpeechRecognizer == null)
		{
			mSavedSpeechRecognizer = new SpeechRecognizer();
		}

		mSavedSpeechRecognizer.mSpeechReader = speechReader;

		mSavedSpeechRecognizer.mSpeechReaderManager.setAudioReader(speechReader);

		mSavedSpeechRecognizer.mPipedStreamContainer = container;
		
		return mSavedSpeechRecognizer;
	}


	/**
	 * 이벤트 리스너를 등록한다.
	 */
	public void setListener(SpeechRecognizer.Listener listener)
	{
		mListener = listener;
	}
	
	/**
	 * 자원 해제 작업을 수행한다. <br>
	 * 음성 인식이 실행 중이면 중지하고 끝나기를 기다린다.
	 */
	public static void finalizeLibrary()
	{
		if (mSavedSpeechRecognizer != null)
		{
			// This only stops and waits while recognition is running. The native library stays
			// loaded and isLibraryLoaded stays true.
			if (mSavedSpeechRecognizer.isRunning())
			{
				mSavedSpeechRecognizer.stopListening();

				// Blocks until the engine has finished processing the speech still queued.
				mSavedSpeechRecognizer.join();
			}	
		}
	}
	
	
	/**
	 * 현재 남아 있는 음성 데이터 처리 작업이 끝나는 것을 기다린다.
	 */
    public void join()
    {
        joinJNI();
    }

    private static Context mContextGet;
    /**
     * 엔진의 초기 동작을 수행한다.<br>
     * 엔진 사용 시, 가장 기본적으로 호출해야 하는 메소드이다.
     * @param context 안드로이드의 경우, 현재 실행 중인 application의 context를 필요로 한다.
     * @return 엔진이 성공적으로 초기화되면 참, 아니면 거짓(false)을 반환한다.
     */
    public static boolean initializeLibrary(Context context)
    {
        // A null context keeps the previously stored one. A non-null context is stored even when
        // the library is already loaded.
        if (context != null) {
            mContextGet = context;
        }

        if (isLibraryLoaded == true)
        {
            return true;
        }

        // The library is loaded at most once per process. A failed load leaves the flag false, so
        // a later call retries.
        if (LibraryLoader.initializeLibrary())
        {
            isLibraryLoaded = true;
            return true;
        }
        return false;
    }

    /**
	 * 음성 인식을 시작한다.<br>
	 * 엔진이 시작되면 SpeechReader로부터 음성 데이터 읽기를 시작한다.
	 * @return 성공하면 참, 실패하면 거짓(false)을 반환한다.
	 */
	public boolean startListening()
	{
		boolean ret;
		
		try 
		{
			// Requires initializeLibrary to have been called with a non-null context first.
			// Otherwise mContextGet is null here and this line throws NullPointerException.
			PackageManager pm = mContextGet.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(mContextGet.getPackageName(),0);
			PackageManager pm2 = mContextGet.getPackageManager();

			PackageInfo packageInfo2 = pm2.getPackageInfo(mContextGet.getPackageName(),0);
			// The engine receives this application's PackageInfo. The reader starts only after the
			// engine reports a successful start, so no audio is read into an engine that is not
			// running.
			ret = startListeningJNI(packageInfo2);

			if (ret == true)
			{
				// start reading audio
				mSpeechReaderManager.start();
			}
			else
			{
			    Log.e(TAG, "startListening() - startListeningJNI: false");
			}
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
		    Log.e(TAG, "startListening() - NameNotFoundException");
			ret = false;
		}
		
		return ret;
	}    

	/**
	 * 엔진의 음성 인식 요청 상태를 검사한다.
	 * @return 요청 중이면 참(true), 아니면 거짓(false)을 반환한다.
	 */
	public boolean isRunning()
	{
		return isRunningJNI();
	}
	
	/**
	 * 엔진의 음성 인식 분석 과정을 중지한다.
	 * @return 성공하면 참, 아니면 거짓(false)을 반환한다.
	 */
    public boolean stopListening()
    {
        return stopListeningJNI();
    }
	
	
	/**
	 * 엔진의 음성 인식 과정을 취소한다.
	 * @return 성공하면 참, 아니면 거짓(false)을 반환한다.
	 */
	public boolean cancel()
	{
        return cancelJNI();
	}

	/**
	 * SpeechReader로부터 받은 음성 데이터를 엔진에 전달한다.
	 * @param pcm16Data 새로 들어온 음성 데이터의 배열이다.
	 */
    private native int addSpeech(short[] pcm16Data);



	/**
	 * 엔진 동작 로그를 전송한다.
	 */
	public void sendSpeechLogging()
	{
	    sendSpeechLoggingJNI();
	}

	/**
	 *  전송한 데이터 크기를 반환한다.
	 */
	public int getSentDataSizeSession()
	{
	    return getSentDataSizeSessionJNI();
	}

	/**
	 *  수신한 데이터 크기를 반환한다.
	 */
	public int getRecvDataSizeSession()
	{
	    return getRecvDataSizeSessionJNI();
	}

	/**
	 * 블루투스가 켜져 있으면 현재 오디오 설정을 저장하고 블루투스 SCO를 켠다.
	 * 꺼져 있으면 오디오 모드를 일반으로 돌리고 블루투스 SCO를 끈다.
	 */
	public void checkBluetoothAndInit() 
	{
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		
		if (adapter == null) 
		{
			Log.e(TAG, "no bluetooth supported");
		} 
		else 
		{
			//blue tooth sco on
			if (adapter.isEnabled() == true) 
			{
				final AudioManager am = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);

				// Audio mode, ringer mode and speakerphone state are saved in static fields,
				// shared by every instance. Calling this twice without releaseBluetooth overwrites
				// the saved values with the current ones.
				oldAudioMode = am.getMode();

				oldRingerMode = am.getRingerMode();

				isSpeakerPhoneOn = am.isSpeakerphoneOn();

				// Speakerphone is turned off before SCO is enabled, so input is routed through the
				// Bluetooth headset.
				am.setSpeakerphoneOn(false);

				am.setBluetoothScoOn(true);

				am.startBluetoothSco();
			} 
			else 
			{
				// blue tooth sco off
				final AudioManager am = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);
				// With Bluetooth off, the audio mode is forced to MODE_NORMAL whatever it was
				// before.
				am.setMode(AudioManager.MODE_NORMAL);
				am.stopBluetoothSco();
				am.setBluetoothScoOn(false);
			}
		}
	}

	static boolean isSpeakerPhoneOn = false;
	static int oldAudioMode = 0;
	static int oldRingerMode = 0;

	/**
	 * 블루투스 SCO를 끄고 저장해 둔 스피커폰 설정을 되돌린다.
	 */
	public void releaseBluetooth() 
	{
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) 
		{
			Log.e(TAG, "no bluetooth supported");
		} 
		else 
		{
			if (adapter.isEnabled() == true) 
			{
				final AudioManager am = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);

				// Of the saved values, only the speakerphone state is restored here.
				am.setSpeakerphoneOn(isSpeakerPhoneOn);

				am.setBluetoothScoOn(false);

				am.stopBluetoothSco();

			} 
			else 
			{
				// blue tooth sco off
				final AudioManager am = (AudioManager) mContextGet.getSystemService(Context.AUDIO_SERVICE);
				am.setMode(AudioManager.MODE_NORMAL);
				am.stopBluetoothSco();
				am.setBluetoothScoOn(false);
			}
		}
	}

	@Override
	public void setResultFormat(String format)
	{
		mResultFormat = format;
	}
	
	/**
	 * 음성인식 서비스 타입을 설정한다. LOCAL WEB COMBI 등
	 * 알 수 없는 값은 그대로 설정된다.
	 * @param service service type
	 */
	public void setService(String service)
	{
		// Aliases collapse to one canonical name, e.g. "COMBI" becomes "DOUBLEDICTATION" and
		// "SEARCH" becomes "WEB". A switch on a null string throws NullPointerException.
		switch(service)
		{
		case "LOCAL":
		case "SERVICE_LOCAL":
			mService = "LOCAL";
			break;
			
		case "WEB":
		case "SERVICE_WEB":				
		case "SEARCH":
			mService = "WEB";
			break;
			
		case "DOUBLE":
		case "COMBI":
			mService = "DOUBLEDICTATION";
			break;
			
		case "LGUP_DICTATION":
			mService = "LGUP_DICTATION";
			break;
			
		case "LGUP_WORD":
			mService = "LGUP_WORD";
			break;
			
		case "LGUP_PHNNUM":
			mService = "LGUP_PHNNUM";
			break;

		case "EIWR":
		case "EWORD":
		case "SERVICE_EIWR":
			mService = "EWORD";
			break;	
			
		case "MULTILANG":
			mService = "MULTILANG";
			break;

		case "TEST":
		case "SERVICE_TEST":
			mService = "TEST";
			break;	
			
		case "WAKEUP":
		case "SERVICE_WAKEUP":
			mService = "WAKEUP";
			break;

		case "WORD":
		case "SERVICE_IWR":
			mService = "WORD";
			break;	

		case "KAKAO":
			mService = "KAKAO";
			break;
		case "KIDSAPP":
		case "SERVICE_KIDSAPP":
			mService = "KIDSAPP";
			break;
			
		case "DICTATION":
		case "SERVICE_DICTATION":
			mService = "DICTATION";
			break;

		default:
			// Unknown names are stored unchanged.
			mService = service;
			break;
		}
		
	}
	
	/** @exclude */
	// 사용자 사전을 설정한다.
	public void setUserDict(String dict)
	{
		mUserDict = dict;
	}

	/** @exclude */
	public void setPingpongDictPath(String path)
	{
		mPingpongDictPath = path;
	}

	/** @exclude */
	public void setPingpongConfPath(String path)
	{
		mPingpongConfPath = path;
	}

	/** @exclude */
	public void setPingpongConfFlag(int flag)
	{
		mPingpongConfFlag = flag;
	}

	/**
	 * 녹음 플래그를 설정한다.<br>
	 * @param flag 녹음 플래그
	 */
	public void setRecordingFlag(int flag)
	{
	    mRecordingFlag = flag;
	}
	
	/**
	 * 녹음 파일을 생성할 디렉토리 경로를 설정한다.<br>
	 * 디렉토리가 없으면 만든다.
	 * @param path 경로
	 */
	public void setRecordingPath(String path)
	{
        File recPath = new File(path);
        // A failed mkdirs is only logged. The path is stored either way, so recordings may target
        // a directory that does not exist.
        if(recPath.exists() == false)
        {
            if(recPath.mkdirs() == false)
            {
                Log.e(TAG, "setRecordingPath() - create directory failed");
            }
        }
	    mRecordingPath = path;
	}

	
	/**
	 * 음성 녹음 주기를 설정한다.<br>
	 * @param millisecond 시간 단위로 기본값은 20이다.
	 */
	public void setRecordSpeechInterval(int millisecond)
	{
		mRecordSpeechInterval = millisecond;
	}
	
	/**
	 * 샘플 레이트를 설정한다.<br>
	 * @param hertz 헤르츠 설정값.
	 */
	public void setSampleRate(int hertz)
	{
		mSampleRate = hertz;
		
		// The rate is also passed to the reader manager so the captured audio matches the rate set
		// here.
		mSpeechReaderManager.setSamplingRate(hertz);
	}
	
	/**
	 * 음성 데이터를 발송하는 주기를 설정한다.<br>
	 * @param millisecond 시간 단위로 기본값은 100ms이다.
	 */
	public void setSendSpeechInterval(int millisecond)						// time duration for sending speech
	{
		mSendSpeechInterval = millisecond;
	}
	
	/**
	 * 엔진의 음성 인식 주기를 설정한다.<br>
	 * @param millisecond 시간 단위로 기본값은 20ms이다.
	 */
	public void setRecognitionInterval(int millisecond)
	{
		mRecognitionInterval = millisecond;
	}

	
	/**
	 * VAD의 사용 여부를 설정한다.
	 * @param vad True로 설정하면 VAD를 사용한다.(기본값 : 사용하지 않는다.)<br>
	 * False로 설정하면 사용하지 않는다.
	 */
	public void setVAD(boolean vad)
	{
		if (vad) // use VAD
		{
			// VAD is kept as the string "true" or "false", not as a boolean.
			mReserve10 = "true";
		}
		else // not use VAD
		{
			mReserve10 = "false";
		}
	}


	/**
	 * nbest 설정값을 지정한다.<br>
	 * @param nbest 기본값 "nbest"
	 */
	public void setNBest(String nbest)
	{
		mNBest = nbest;
	}
	/** 
	 * nbest의 confidence cut-off를 설정한다.<br>
	 * @param cut 기본값 0
	 */
	public void setNBestConfCut(int cut)
	{

		mNBestConfCut = cut;
	}

	/** @exclude
	 */
	public void setmWakeUpWord(String word)
	{
        mWakeUpWord = word;
	}


	/** @exclude
	 * WAKEUP 서비스일 때만 음향 모델 정보를 반환한다.
	 */
	public String getAcmodelInfo()
	{
		// Any service other than WAKEUP yields an empty string. A null from the engine also
		// becomes an empty string.
		if (mService.equals("WAKEUP"))
		{
			if (getAcmodelInfoJNI() != null)
				return getAcmodelInfoJNI();
			else
				return "";
		}
		else
			return "";
	}

    /**
     * @exclude
     */
    public static String getWakeupLibVersion()
    {
        // A null version from the engine is returned as an empty string.
        if (getWakeupLibVersionJNI() != null)
            return getWakeupLibVersionJNI();
        else
            return "";
    }

    /**
	 * grammar 컴파일을 수행.
	 * @param grammarWithPath GRAMMAR 대상 텍스트 파일과 전체 경로
	 * @param i 엔진에 전달하는 옵션
	 * @return 엔진의 결과값
	 */
	public int buildLexTree(String grammarWithPath, int i)
	{
        return buildLexTreeJNI(grammarWithPath, i);
	}

    private static native int buildLexTreeJNI(String path, int i);

    private native void joinJNI();
    private native void sendSpeechLoggingJNI();
    private native boolean startListeningJNI(PackageInfo packageInfo);
    private native boolean isRunningJNI();
    private native boolean stopListeningJNI();
    private native boolean cancelJNI();
    private native int getRecvDataSizeSessionJNI();
    private native int getSentDataSizeSessionJNI();
    private native String getAcmodelInfoJNI();
    private static native String getWakeupLibVersionJNI();




	/** @exclude */
	final class FinalResultConf
	{
		String[] texts;
		int[] intAryConf;
	}

	/** @exclude */
	final class SpeechEventHandler extends Handler
	{
		SpeechEventHandler()
		{
			super();
		}
		
		public void handleMessage(Message msg)
		{
			// Any other msg.what value is ignored.
			switch(msg.what)
			{
			case Event.EVENT_ENERGY:
				handleEventEnergy((Integer)msg.obj);
				break;
			case Event.EVENT_PARTIAL:
				handleEventPartial((String)msg.obj);
				break;
			case Event.EVENT_FINAL:
				handleEventFinal((FinalResultConf)msg.obj);
			}
		}
	}
	
	/** @exclude */
	private void handleEventEnergy(int energy)
	{
		Listener listener = mListener;
		if (listener != null)
		{
			listener.onEnergyChanged(energy);
		}
	}
	
	/** @exclude */
	private void handleEventPartial(String partial)
	{
		Listener listener = mListener;
		if (listener != null)
		{
			listener.onPartialResult(partial);
		}
	}
	
	/** @exclude */
	private void handleEventFinal(FinalResultConf result)
	{
		String text[] = result.texts;
		int intAryConf[] = result.intAryConf;
		Listener listener = mListener;
		if (listener != null)
		{
			listener.onFinalResultConf(text, intAryConf);
		}
	}
	

	private void handleOnError(int errorFlag, String errorMsg) 
	{			
		if (mSpeechReaderManager != null) 
		{
			// On error the reader is cancelled rather than stopped, and then the listener receives
			// the code and message.
			mSpeechReaderManager.cancel();
		}

		if(null != mListener)
		{
			mListener.onError(errorFlag, errorMsg);
		}
	}
	
	/* called by JNI */
	@SuppressWarnings("unused")
	private void handleOnFinalResult(String text[])
	{
		if (mListener != null)
		{			
			mListener.onFinalResult(text);
		}
	}
	
	/* called by JNI */
	@SuppressWarnings("unused")
	private void handleOnFinalResultConf(String text[], int intAryConf[])
	{
		// Wraps both arrays so the final result reaches the listener on the handler's thread.
		// Nothing is posted when no listener is set.
		FinalResultConf result = new FinalResultConf();
		
		result.texts = text;
		result.intAryConf = intAryConf;
		
		/* handle event - Listener execution */
		if (mListener != null)
		{			
			mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_FINAL, result));
		}
	}
	
	/* called by JNI */
	@SuppressWarnings("unused")
	private void handleOnPartialResult(String text)
	{
		// Partial results are posted to the handler's thread. They are dropped while no listener
		// is set.
		if (mListener != null)
		{
			mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_PARTIAL, text));
		}
	}
	
	private void handleOnEnergyChanged(int maxEnergy)
	{
		if (mListener != null)
		{
			mSpeechEventHandler.sendMessage(mSpeechEventHandler.obtainMessage(Event.EVENT_ENERGY, maxEnergy));
		}
	}
	
	/* called by JNI */
	@SuppressWarnings("unused")
	private void handleOnInactive()
	{
		// Same order as end-point detection: the reader is stopped first, then the listener is
		// notified.
		if (mSpeechReaderManager != null) 
		{
			mSpeechReaderManager.stop();
		}
		
		if (mListener != null)
		{
			mListener.onInactive();
		}
	}	

	/* called by JNI */
	@SuppressWarnings("unused")
	private void handleOnBeginPointDetect()
	{		
		if (mListener != null)
		{
			mListener.onBeginPointDetect();
		}
	}

	/* called by JNI */
	@SuppressWarnings("unused")
	private void handleOnEndPointDetect()
	{			
		// The reader stops before the listener is told, so no more audio reaches the engine after
		// the end point.
		if (mSpeechReaderManager != null) 
		{
			mSpeechReaderManager.stop();
		}
		
		if (mListener != null)
		{
			mListener.onEndPointDetect();
		}
	}
	
	/* called by JNI */
	@SuppressWarnings("unused")
	private void handleOnReady()
	{
		if (mListener != null)
		{
			mListener.onReady();
		}
	}

	private static SpeechRecognizer mSavedSpeechRecognizer = null;
}
