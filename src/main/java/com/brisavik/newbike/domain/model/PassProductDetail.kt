package com.brisavik.newbike.domain.model

data class PassProductDetail(
    val id: String,
    val type: PassType,
    val subType: PassSubType,
    val name: String,
    val benefitDescription: String,
    val benefitDay: Int,
    val descriptions: List<String>,
    val salePrice: Int,
    val cancellationPrice: Int,
    val policies: List<String>,
    val refundPolicies: List<RefundPolicies>,
    val purchaseStatus: PurchaseStatus,
    val promotion: Promotion?,
    val retroactiveAmount: Long?,
) {
    data class Promotion(
        val name: String,
        val fareDescription: String,
        val descriptions: List<String>,
    )

    enum class PurchaseStatus {
        // 구매 가능
        AVAILABLE,

        // 구매 불가. 동일 상품을 이용중
        ALREADY_EXISTS,
        // 이용권 즉시 변경 가능
        IMMEDIATE_CHANGEABLE,
        // 이용권 예약 변경 가능
        RESERVATION_CHANGEABLE,
        // 이용권 예약 변경 불가. 다른 예약이 존재함
        ALREADY_RESERVATION,

        UNKNOWN;

        /**
         * Only the two blocked states return false, so UNKNOWN and both changeable states still
         * count as buyable.
         */
        fun checkCanBuy() = this !in listOf(ALREADY_EXISTS, ALREADY_RESERVATION)
        /**
         * Unlike checkCanBuy, UNKNOWN is excluded here.
         */
        fun checkCanChange() = this in listOf(IMMEDIATE_CHANGEABLE, RESERVATION_CHANGEABLE)

        /**
         * Narrower than checkCanBuy: only AVAILABLE allows a payment method change.
         */
        fun checkCanChangePaymentMethod() = this in listOf(AVAILABLE)
    }
}
