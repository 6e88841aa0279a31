package com.kakao.logistics.data.source.remote.model.order

/**
 * 주문 재주문 요청 DTO
 */
data class ReorderRequestDto(
    val order_type: String,
    val payment: ReorderPaymentDto,
    val quote_uuid: String?,
) {
    /** biz_discount_amount, im_amount, surge_amount, surge_reason 모두 nullable */
    data class ReorderPaymentDto(
        val total_fare_amount: Int,
        val biz_discount_amount: Int?,
        val im_amount: Int?,
        val surge_amount: Int?,
        val surge_reason: String?,
    )
}
