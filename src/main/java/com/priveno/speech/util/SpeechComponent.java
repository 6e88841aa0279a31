/*
 * Groups the string and integer codes shared by the speech code into nested classes, and holds
 * request settings in protected fields whose defaults stay in place until a setter replaces them.
 * Setters only store the value they get, with no checks, and no getters are defined, so the fields
 * are read directly by subclasses and classes in the same package. setKAheader is the one setter
 * that also changes another setting, the auth type.
 */
package com.priveno.speech.util;

public class SpeechComponent {
	/**
	 * These nested classes are inner, not static, but their members are compile-time constants, so
	 * code reads them as SpeechComponent.Language.LANGUAGE_KO without any instance.
	 */
	public class Language {
		/**
		 * Each code is a language and a region joined by an underscore; mLanguage starts as the
		 * first one.
		 */
		public static final String LANGUAGE_KO = "ko_KR";	
		public static final String LANGUAGE_EN = "en_US";	
		public static final String LANGUAGE_CH = "zh_CN";		
		public static final String LANGUAGE_JA = "ja_JP";	
		public static final String LANGUAGE_IN = "in_ID";
	
	}
	public class SpeechMode {
		public static final String TTS = "TTS";
		public static final String EMBEDDED = "ETTS";
		public static final String NEWTONE_TALK_US = "TTS_US";
		public static final String NEWTONE_TALK_HTS = "TTS_HTS";
	}
	public class Encoding {
		public static final String SPEECH_RAW = "RAW";
		public static final String SPEECH_ADPCM = "ADPCM";
		public static final String SPEECH_SPEEX = "SPEEX";
		public static final String SPEECH_VORBIS = "VORBIS";
	}
	public class ServiceMode {
		public static final String WORD = "WORD";
		public static final String DICTATION = "DICTATION";
		public static final String WEB = "WEB";
		public static final String LOCAL = "LOCAL";
	}
	/**
	 * Codes run from 0 to 17 with no gaps, and 0 means no error.
	 */
	public class ErrorCode {
		public final static int ERROR_NONE                              = 0;
		public final static int ERROR_AUDIO 							= 1;
		public final static int ERROR_NETWORK                           = 2;
		public final static int ERROR_NETWORK_TIMEOUT                   = 3;
		public final static int ERROR_NO_RESULT                         = 4;          
		public final static int ERROR_CLIENT_INETRNAL                   = 5;        
		public final static int ERROR_SERVER_INTERNAL                   = 6;
		public final static int ERROR_SERVER_TIMEOUT                    = 7;        
		public final static int ERROR_SERVER_AUTHENTICATION             = 8;
		public final static int ERROR_SERVER_SPEECH_TEXT_BAD            = 9;
		public final static int ERROR_SERVER_SPEECH_TEXT_EXCESS         = 10;
		public final static int ERROR_SERVER_UNSUPPORT_SERVICE          = 11;
		public final static int ERROR_SERVER_USERDICT_EMPTY             = 12;                     
		public final static int ERROR_SERVER_ALLOWED_REQUESTS_EXCESS    = 13;
		public final static int ERROR_SERVER_SPEECH_TEXT_FORBIDDEN      = 14;
		public final static int ERROR_AUDIO_DATA_WAIT_TIMEOUT           = 15;
		public final static int ERROR_SERVER_WAKEUP_NO_RESULT           = 16;
		public final static int ERROR_SERVER_OBSOLETE_SERVICE           = 17;
		
	}
	
	protected String mHost = "";
	protected int mPort = 0;
	protected int mTimeout = 5000;
	protected String mApiKey = "unknown";
	protected String mAppID = "unknown";
	protected String mAppKey = "unknown";
	protected String mKakaoAK = "";
	protected String mKA = "";
	/**
	 * Starts at 0 and becomes 1 once setKAheader is called.
	 */
	protected int mAuthType = 0;
	protected int mEncryptTextFlag = 0;
	protected String mLanguage = Language.LANGUAGE_KO;
	protected String mEncoding = Encoding.SPEECH_SPEEX;
	protected String mUUID = "unknown";
	/**
	 * Filled from the device hardware string when the object is created, not when a request is
	 * sent.
	 */
	protected String mModel = android.os.Build.HARDWARE;
        
 
	/**
	 * The label is "Android-" followed by the platform release string.
	 */
	protected String mOS = "Android-" + android.os.Build.VERSION.RELEASE;
	protected String mService = "";
	protected String mReserve1 = "";
	protected String mReserve2 = "";
	protected String mReserve3 = "";
	protected String mReserve4 = "";
	protected String mReserve5 = "";
	protected String mReserve6 = "";
	protected String mReserve7 = "";
	protected String mReserve8 = "";
	protected String mReserve9 = "";
	protected String mReserve10 = "";
	protected String mResultFormat = "";
	
	/**
	 * No setter in this class changes this value.
	 */
	protected int mSampleRate = 16000; //default sample rate
	
	public void setAPIKey(String apiKey) {

		mApiKey = apiKey;
	}
	
	/**
	 * The key goes into the field declared with an empty default; mAppKey is not written and keeps
	 * "unknown".
	 */
	public void setAPPKey(String appKey) {
				
		mKakaoAK = appKey;
	}
	
	public void setAuthType(int authType) {
				
		mAuthType = authType;
	}
	
	public void setEncryptTextFlag(int encryptTextFlag) {
				
		mEncryptTextFlag = encryptTextFlag;
	}
	
	/**
	 * Setting the header forces the auth type to 1 through setAuthType, so a later setAuthType
	 * call can change the type while the stored header stays.
	 */
	public void setKAheader(String kAheader) {
		mKA = kAheader;
		setAuthType(1);
		DLog.d("setKAheader", "AuthType : " + 1 + ", KA header : " + kAheader);
	}
	
	public void setLanguage(String language) {
		mLanguage = language;
	}

	/**
	 * Stored as given, so passing null replaces the empty default with null.
	 */
	public void setReserve1(String reserve1) {
		mReserve1 = reserve1;	
	}
	public void setReserve10(String reserve10) {
		mReserve10 = reserve10;	
	}
	public void setReserve2(String reserve2) {
		mReserve2 = reserve2;	
	}
	public void setReserve3(String reserve3) {
		mReserve3 = reserve3;	
	}
	public void setReserve4(String reserve4) {
		mReserve4 = reserve4;	
	}
	public void setReserve5(String reserve5) {
		mReserve5 = reserve5;	
	}
	public void setReserve6(String reserve6) {
		mReserve6 = reserve6;	
	}
	public void setReserve7(String reserve7) {
		mReserve7 = reserve7;	
	}
	public void setReserve8(String reserve8) {
		mReserve8 = reserve8;	
	}
	public void setReserve9(String reserve9) {
		mReserve9 = reserve9;	
	}
	
	public void setResultFormat(String resultFormat) {
		mResultFormat = resultFormat;	
	}
	
	/**
	 * Host and port are set together; until this is called they stay an empty host and port 0.
	 */
	public void setServer(String host, int port) {
		mHost = host;
		mPort = port;
	}

	/**
	 * No range check, so zero or a negative value is stored as given.
	 */
	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}
	
	public void setUUID(String uuid) {
		mUUID = uuid;
	}
	
}
