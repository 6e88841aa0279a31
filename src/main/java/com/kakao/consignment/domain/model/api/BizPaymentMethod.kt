/*
 * Lists the two business payment choices: a personal card or a corporate card.
 */
package com.kakao.consignment.domain.model.api

enum class BizPaymentMethod {
    PERSONAL_CARD,
    CORPORATE_CARD
}
