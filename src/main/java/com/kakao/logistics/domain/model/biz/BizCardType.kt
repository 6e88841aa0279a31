/*
 * Resolves a BizCardType from BizPayInitInfo by comparing its paymentMethod with enum constant
 * names, returning null when nothing matches.
 */
package com.kakao.logistics.domain.model.biz

import app.biz2.BizPayInitInfo

enum class BizCardType {
    /*
     * PERSONAL_CARD, PERSONAL_CHARGE_CARD 모두 개인카드
     * integrated_payment 플래그로 구분
     * integrated_payment true: PERSONAL_CARD
     * integrated_payment false: PERSONAL_CHARGE_CARD
     */

    PERSONAL_CARD,                      // 개인카드
    PERSONAL_CHARGE_CARD,               // 개인카드
    CORPORATE_CARD;                     // 법인카드

    companion object {
        fun find(bizPayInitInfo: BizPayInitInfo): BizCardType? {
            return when {
                // String equality is case-sensitive, so a lowercase method name such as
                // "corporate_card" falls through to null.
                bizPayInitInfo.paymentMethod == CORPORATE_CARD.name -> CORPORATE_CARD

                bizPayInitInfo.paymentMethod == PERSONAL_CARD.name -> {
                    // A PERSONAL_CARD method splits on isIntegratedPayment; no branch compares
                    // against PERSONAL_CHARGE_CARD.name, so that value in paymentMethod returns
                    // null.
                    if (bizPayInitInfo.isIntegratedPayment) PERSONAL_CARD else PERSONAL_CHARGE_CARD
                }

                else -> null
            }
        }
    }
}
