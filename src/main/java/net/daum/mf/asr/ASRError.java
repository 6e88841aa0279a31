package net.daum.mf.asr;

/**
 * 에러 상태코드
 */
public class ASRError {

    /**
     * 일반적인 에러 (시스템 에러)
     */
    public static final int FAILURE = 0;
    
    /**
     * 초기화가 되지 않음
     */
    public static final int INITIALIZE_FAILURE = 1;
    
    /**
     * 사용자 입력 실패
     */
    public static final int AUDIO_FAILURE = 2;
    
    /**
     * 녹음 시작 후 시간 초과
     */
    public static final int RECORDING_TIME_OUT = 3;

    /**
     * 사용자 음성이 너무 큼
     */
    public static final int TOO_LOUD = 4;

    /**
     * 네트워크 오류
     */
    public static final int NETWORK_FAILURE = 6;

    /**
     * 서버 응답이 정상적이지 않음(단순 HTTP 결과가 서버에서 제공하는 OK 응답과 다름)
     */
    public static final int INVALID_RESPONSE_DATA = 7;

    /**
     * 서버 응답이 HTTP상 응답이 OK 가 아닌경우
     */
    public static final int NOT_OK_HTTP_RESPONSE = 8;

    /**
     * 라이브러리가 손상된 경우 라이브러리 사용불가능
     */
    public static final int LIBRARY_CORRUPTION = 9;

    /**
     * 인식 결과가 없는 경우
     */
    public static final int RECOGNITION_FAIL = 10;

    /**
     * 라이센스 인증 실패
     */
    public static final int AUTH_FAIL = 11;

    /**
     * 업체 인증키의 예약된 인식요청을 초과
     */
    public static final int AUTH_REQUESTS_EXCESS = 13;

    /**
     * 사용자 사전 사용시 내용이 전혀 없는 경우(최소 한개이상의 내용물이 존재해야 함)
     */
    public static final int USERDICT_EMPTY = 12;

    /**
     * 전체 처리 시간 초과
     */
    public static final int GLOBAL_TIME_OUT = 16;
}
