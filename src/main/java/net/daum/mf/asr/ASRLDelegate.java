package net.daum.mf.asr;

/**
 * Callback set like ASRDelegate, except that the final result arrives as two parallel arrays
 * instead of a VoiceRecognitionResult. Per the parameter docs, confidences[i] is the confidence of
 * texts[i]. VoiceRecognitionResult.voiceRecognitionResults takes the same pair of arrays.
 */
public interface ASRLDelegate {
    /** 
     * 사용자의 음성입력 체크 정보
     * @param level 음량 체크 결과
     */
    public void audioLevel(float level);
    
    /**
     * 중간 인식결과를 전달받기 위한 콜백
     * @param text 중간 인식 텍스트
     */
    public void intermediateResultTextReceived(String text);
    
    /**
     * 내부에서 에러가 발생했을 때 호출됨
     * @param errorCode 오류코드
     *                  <ul>
     *                  <li>#ASRError.LIBRARY_CORRUPTION</li>
     *                  <li>#ASRError.FAILURE
     *                  <li>#ASRError.INITIALIZE_FAILURE
     *                  <li>#ASRError.RECORDING_TIME_OUT
     *                  <li>#ASRError.AUDIO_FAILURE
     *                  <li>#ASRError.NETWORK_FAILURE
     *                  <li>#ASRError.INVALID_RESPONSE_DATA
     *                  <li>#ASRError.NOT_OK_HTTP_RESPONSE
     *                  <li>#ASRError.RECOGNITION_FAIL
     *                  <li>#ASRError.AUTH_FAIL
     *                  <li>#ASRError.AUTH_REQUESTS_EXCESS
     *                  <li>#ASRError.USERDICT_EMPTY 
     *                  </ul>
     * @param description errorCode에 따른 상세 설명. 참고용도로만 활용할 것. 
     */
    public void onErrorOccured(int errorCode, String description);
    
    /**
     * 비활성 상태가 되었을 때 호출됨
     */
    public void onInactive();
    
    /**
     * 음성인식을 위한 준비가 완료되었을때 호출됨
     */
    public void onInitDone();
    
    /**
     * 서버에 대한 연결을 시작함
     */
    public void onRecgBegin();    
    
    /**
     * 서버 연결이 정상적으로 되었을 경우 전달되는 콜백
     */
    public void onServerConnected();
    
    /**
     * 음성입력이 종료됨
     */
    public void onRecgEnd();
    
    /**
     * 오디오 채널을 잡고 녹음을 시작함
     */
    public void onRecordBegin();
    
    /**
     * 최종 음성인식의 결과를 돌려줌
     * @param texts 인식된 음성의 텍스트 목록
     * @param confidences 각 텍스트의 신뢰도 목록
     */
    public void voiceRecognitionFinalResultReceived(String[] texts, int[] confidences);

    
}
