package app.verification

enum class VerificationResultType {
    /**
     * Plain close with a result, distinct from the card-registration variant below.
     */
    CLOSE_WITH_RESULT,
    /** 카드등록인 경우 결과 */
    CLOSE_WITH_RESULT_WITH_CARD,
    /** 서명 검증 완료 */
    SIGN_COMPLETE,
    ERROR_NETWORK
}
