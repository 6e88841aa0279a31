package app.pin.model

/**
 * Names must match server strings exactly, because toPinStatus compares by name.
 */
enum class PinStatus {
    /**
     * Pin 번호 사용 중
     */
    USE,

    /**
     * Pin 번호 사용 잠금
     */
    LOCKED,

    /**
     * Pin 번호 미사용
     */
    NOT_USE,

    /**
     * Pin 번호 데이터 이전 필요
     */
    MIGRATION_NEEDED,

    /**
     * Pin 번호 재설정 필요
     */
    RESET_NEEDED,

    /**
     * 약관 동의 필요
     */
    AGREE_NEEDED,
}
