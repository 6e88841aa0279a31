/*
 * Builds an OrderRequestBiz from BizGroupInfo, adding a lowercased card type only for card
 * payments.
 */
@file:JvmName("BizGroupInfoKt")

package com.kakao.logistics.domain.model.biz

import app.biz2.BizPayInitInfo

fun BizGroupInfo.toOrderRequestBiz(selectedPaymentMethod: String, bizPayInitInfo: BizPayInitInfo?): OrderRequestBiz {

    // Only exactly "card" or "tcard" match, so "CARD" gives a null cardType, as does a null
    // bizPayInitInfo.
    val cardType = if (
        selectedPaymentMethod == "CARD".lowercase() ||
        selectedPaymentMethod == "TCARD".lowercase()
    ) bizPayInitInfo?.paymentMethod?.lowercase() else null

    return OrderRequestBiz(
        groupId = id,
        useReason = callReason,
        cardType = cardType
    )
}
