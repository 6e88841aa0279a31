package com.kakao.wheel.domain.model.api

/**
 * 비즈 결제수단 (개인 카드, 법인 카드)
 */
enum class BizPaymentMethod {
    PERSONAL_CARD,
    CORPORATE_CARD
}
