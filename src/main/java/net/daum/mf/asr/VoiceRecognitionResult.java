package net.daum.mf.asr;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 음성 인식 결과(상태정보 및 텍스트)를 담고 있는 클래스
 */
public final class VoiceRecognitionResult {

    /**
     * 코드 200, 인식 결과 목록(ResultTextList)이 생성된 경우
     */
    public static final int STATUS_CODE_SUCCESS = 200;

    /**
     * 코드 400, 입력된 음성에 해당하는 인식 결과가 없는 경우
     */
    @Deprecated
    public static final int STATUS_CODE_NO_RECOGNITION_RESULT = 400;

    /**
     * 코드 401, 잡음이 큰 경우
     */
    @Deprecated
    public static final int STATUS_CODE_TOO_NOISY = 401;

    /**
     * 코드 402, 음성 레벨이 큰경우
     */
    @Deprecated
    public static final int STATUS_CODE_TOO_LOUD = 402;

    /**
     * 코드 403, 음성 레벨이 작은 경우
     */
    @Deprecated
    public static final int STATUS_CODE_TOO_SLIENT = 403;

    /**
     * 코드 404, 패킷이 유효하지 않은 포맷인 경우
     */
    @Deprecated
    public static final int STATUS_CODE_INVALID_AUDIO_FORMAT = 404;

    /**
     * 코드 500, 내부 서버 오류
     */
    @Deprecated
    public static final int STATUS_CODE_INTERNAL_SERVER_ERROR = 500;

    /**
     * 코드 410, 사용자가 음성 입력 시간 초과
     */
    @Deprecated
    public static final int STATUS_CODE_INPUT_TIMEOUT = 410;

    /**
     * 코드 411, 인식 완료 시간 초과
     */
    @Deprecated
    public static final int STATUS_CODE_RECOGNITION_TIMEOUT = 411;

    /**
     * Equals the default of statusCode, but the only factory here always sets STATUS_CODE_SUCCESS.
     */
    public static final int STATUS_CODE_UNKNOWN = 0;

    /************************************************************************************************************************************************************************/
    // 음성결과 Marking Boundary
    /**
     *  신뢰도 판단 기본 마킹 경계
     */
    public static final int PASSING_MARKED_CONFIDENCE = 10;

    /**
     * 비율기반 판단지수
     */
    @Deprecated
    public static final float RATING_MARKED_CONFIDENCE = 0.5f;
    /***********************************************************************************************************************************************************************/

    // 인식 세션 ID
    private String sessionID;

    // 음성 인식 결과 코드값
    private int statusCode = 0;

    // @Deprecated
    private String voiceRecognitoinId = null;

    // 음성 인식 결과 목록
    private ArrayList<String> resultTextList = null;
    // 신뢰도 목록
    private ArrayList<Integer> confidenceList = null;

    // 메시지 타이틀 문구
    private String messageTitle = null;
    // 메시지 본문 문구
    private String messageText = null;

    /**
     * Instances come only from the static factories in this class, and there are no setters.
     */
    private VoiceRecognitionResult() {}

    /**
     * 인식 결과 텍스트 배열로 VoiceRecognitionResult 객체를 생성함
     * @param srcText                 인식결과 텍스트 목록
     * @return VoiceRecognitionResult 해당 텍스트 목록에 대한 결과 객체
     */
    @Deprecated
    public static VoiceRecognitionResult voiceRecognitionResultFromString(String[] srcText) {
        // Passes null confidences and an empty session ID, so getConfidenceList() returns null and
        // isMarkedResult() is false for such results.
        return voiceRecognitionResults(srcText, null, "");
    }

    /**
     * 신뢰도 정보를 담을 수 있도록 인식 결과에 대한 객체를 만들기 위한 용도
     * @param srcText   인식결과 텍스트 목록
     * @param srcC      신뢰도 목록(null 가능)
     * @param sessionID 세션 ID
     * @return 결과 객체
     */
    static VoiceRecognitionResult voiceRecognitionResults(String[] srcText,
                                                          int[] srcC,
                                                          String sessionID) {

        VoiceRecognitionResult result = new VoiceRecognitionResult();

        int confidence;

        // @ 성공으로 세팅
        result.statusCode = STATUS_CODE_SUCCESS;

        // Status is SUCCESS even for an empty srcText array. The texts are copied, so later
        // changes to srcText don't show here. A null srcText throws NullPointerException.
        result.resultTextList = new ArrayList<String>(Arrays.asList(srcText));

        result.sessionID = sessionID;

        // 신뢰도 목록은 주어진 경우에만 채움
        if (srcC != null) {
            // The count is not compared with the number of texts, so the two lists can differ in
            // length.
            result.confidenceList = new ArrayList<Integer>(srcC.length);
            for (int i=0; i<srcC.length; i++) {
                confidence = srcC[i];
                result.confidenceList.add(confidence);
            }
        }

        return result;
    }

    /**
     * Null when the result was built without confidences. Returns the internal list itself, so
     * caller edits change this result.
     */
    public ArrayList<Integer> getConfidenceList() {
        return confidenceList;
    }

    /**
     * 메시지 본문 문구
     *
     * @return 메시지 본문
     */
    @Deprecated
    public String getMessageText() {
        return messageText;
    }

    /**
     * 메시지 타이틀 문구
     *
     * @return 메시지 타이틀
     */
    @Deprecated
    public String getMessageTitle() {
        return messageTitle;
    }

    /**
     * 음성인식 결과가 기록된 목록
     *
     * @return String 목록 형태로 음성 인식 결과 저장
     */
    public ArrayList<String> getResultTextList() {
        // Returns the internal list, not a copy. It is never null for results built by the factory
        // here.
        return resultTextList;
    }

    /**
     * 세션 ID를 돌려줌
     *
     * @return 세션 ID
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * 음성인식 결과를 돌려주는 상태코드 형태는 아래 STATUS_CODE_ 로 시작하는 상태값 중 한개로 제공됨
     *
     * @return 음성인식 결과를 돌려주는 상태코드(에러 포함)
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 하위 호환성을 위해 남겨둔 값
     *
     * @return 음성인식 ID
     */
    @Deprecated
    public String getVoiceRecognitoinId() {
        return voiceRecognitoinId;
    }

    /**
     * 음성 인식 결과의 1순위 데이터의 신뢰도를 기반하여 Marked Result List 여부를 판단
     *
     * @return 마킹 여부
     */
    @Deprecated
    public boolean isMarkedList() {
        return isMarkedResult();
    }

    /**
     * 음성 인식 결과의 1순위 데이터의 신뢰도를 기반하여 Marked Result List 여부를 판단
     *
     * @return 마킹 여부
     */
    public boolean isMarkedResult() {
        boolean result = false;

        // A missing or empty confidence list means unmarked, not an error.
        if (confidenceList == null) {
            return result;
        }

        else if (confidenceList.isEmpty()) {
            return result;
        }

        else {
        	// 1순위 신뢰도가 마킹 경계를 넘으면 마킹 대상
        	if (confidenceList.get(0).intValue() > PASSING_MARKED_CONFIDENCE) {
        		// Strictly greater: a top confidence of 10 stays unmarked, while 11 is marked.
        		// Only index 0 counts, and later entries never affect the result.
        		result = true;
        	}
        }

        return result;
    }
}
