package net.daum.mf.asr;

/**
 * Callback set with the same methods as ASRDelegate. Declaring description final here does not
 * bind implementers. The final result arrives as a VoiceRecognitionResult. The listed error codes
 * are ASRError constants, and description is for reference only, so branch on errorCode.
 */
public interface ASRCDelegate {

    /**
     * 사용자의 음성입력 체크 정보
     * 
     * @param level 음량 체크 결과
     */
    public void audioLevel(float level);

    /**
     * 중간 인식결과를 전달받기 위한 콜백(History 형태)
     * @param text 중간 인식 텍스트
     */
    public void intermediateResultTextReceived(String text);

    /**
     * 내부에서 에러가 발생했을 때 호출됨
     * 
     * @param errorCode 오류코드
     *        <ul>
     *        <li>#ASRError.LIBRARY_CORRUPTION</li>
     *        <li>#ASRError.FAILURE
     *        <li>#ASRError.INITIALIZE_FAILURE
     *        <li>#ASRError.RECORDING_TIME_OUT
     *        <li>#ASRError.AUDIO_FAILURE
     *        <li>#ASRError.NETWORK_FAILURE
     *        <li>#ASRError.INVALID_RESPONSE_DATA
     *        <li>#ASRError.NOT_OK_HTTP_RESPONSE
     *        <li>#ASRError.RECOGNITION_FAIL
     *        <li>#ASRError.AUTH_FAIL
     *        <li>#ASRError.AUTH_REQUESTS_EXCESS
     *        <li>#ASRError.USERDICT_EMPTY
     *        </ul>
     * 
     * @param description errorCode에 따른 상세 설명. 참고용도로만 활용할 것.
     */
    public void onErrorOccured(int errorCode, final String description);
    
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
     * 음성입력이 종료됨
     */
    public void onRecgEnd();
    
    /**
     * 오디오 채널을 잡고 녹음을 시작함
     */
    public void onRecordBegin();
    
    /**
     * #onRecgBegin()으로 시작한 서버 연결이 정상적으로 되었을 경우 전달되는 콜백
     */
    public void onServerConnected();
    
    /**
     * 최종 음성인식의 결과를 돌려줌
     * 
     * @param voiceRecognitionFinalResult 인식된 음성목록 및 status 정보
     */
    public void voiceRecognitionFinalResultReceived(
            VoiceRecognitionResult voiceRecognitionFinalResult);
}
