package app.payment5

enum class PaymentMethodType{
    UNSELECTED_PAYMENT_METHOD,      // 선택된 결제수단 없음.
    REGISTERED_PAYMENT_METHOD,      // 등록된 결제수단
    BIZ_PERSONAL_PAYMENT_METHOD,    // 법인결제수단 - 개인에게 배정된 법인카드
    BIZ_CORPORATE_CARD,             // 법인결제수단 - 법인 공용카드
    MANUAL                          // 사용자 직접 입력
}
