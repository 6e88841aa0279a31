package app.kakaomap3

/**
 * 초기화 상태
 */
public enum class InitializationState {
    /**
     * 초기화 전
     */
    BEFORE_INITIALIZED,

    /**
     * 초기화 성공
     */
    INITIALIZED,

    /**
     * 재초기화 성공
     */
    RE_INITIALIZED,

    /**
     * 초기화 실패
     */
    INITIALIZE_FAIL,

    /**
     * 소멸됨
     */
    DESTROYED
}
