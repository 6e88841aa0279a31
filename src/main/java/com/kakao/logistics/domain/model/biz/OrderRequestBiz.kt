/*
 * Biz fields for an order request; cardType is nullable and may be absent.
 */
package com.kakao.logistics.domain.model.biz

data class OrderRequestBiz(
    val groupId: String,
    val useReason: String,
    val cardType: String?
)
