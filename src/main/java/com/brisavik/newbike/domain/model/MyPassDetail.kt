/*
 * Models a purchased pass as an immutable value: its type, periods and counts, expiry, the payment
 * and any cancelled payment, policy texts, and display flags. The nested Payment derives the
 * amount actually paid from the fare and optional discounts. The outer class derives refundability
 * and a display expiry from its own fields. The companion holds one fixed, fully populated
 * instance, built on first access.
 */
package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime

data class MyPassDetail(
    val id: String,
    val type: PassType,
    val subType: PassSubType,
    val name: String,
    val descriptions: List<String>,
    val mainDescription: String,
    val period: Int,
    val remainCount: Int,
    val expirationDateTime: ZonedDateTime,
    val valid: Boolean,
    val payment: Payment,
    val cancelledPayment: Payment?,
    val policies: List<String>,
    val refundPolicies: List<RefundPolicies>,
    val isUsed: Boolean,
    val originalPrice: Int,
    val promotion: Promotion?,
    val displayPremiumFeatures: Boolean,
    val displayManageSubscription: Boolean,
) {

    /**
     * Also used for cancelledPayment, so a cancellation carries the same status, time, method and
     * amount breakdown as the original payment.
     */
    data class Payment(
        val status: PaymentStatus,
        val paidDateTime: ZonedDateTime,
        val payMethodName: String,
        val fare: Int,
        val couponDiscountAmount: Int?,
        val tPointAmount: Int?,
        val promotionDiscountAmount: Int?
    ) {

        /**
         * Computed once at construction, with each null discount counted as zero. For the
         * companion instance: 10000 - 1000 - 2500 - 500 = 6000. No lower bound is applied, so
         * discounts that exceed the fare give a negative amount.
         */
        val finalPaidAmount =
            fare - (couponDiscountAmount ?: 0) - (tPointAmount ?: 0) - (promotionDiscountAmount
                ?: 0)

        enum class PaymentStatus {
            PAID, CANCELLED
        }
    }

    data class Promotion(
        val name: String,
        val descriptions: List<String>,
    )

    /**
     * Re-evaluated on every read. True only when the pass is unused and no cancelled payment is
     * recorded; valid and payment.status are not consulted.
     */
    val isRefundable: Boolean
        get() = !isUsed && cancelledPayment == null

    /**
     * One second before the real expiry, so 17:30:00 is shown as 17:29:59. copy() recomputes it
     * from the new expirationDateTime.
     */
    val displayExpirationTime: ZonedDateTime = expirationDateTime.minusSeconds(1)

    companion object {
        // Built on first access with Kotlin's default synchronized lazy, then the same instance is
        // returned. Its derived values are finalPaidAmount 6000 and isRefundable true.
        val dummy by lazy {
            MyPassDetail(
                id = "0",
                type = PassType.DAILY_COUNT,
                subType = PassSubType.SUBSCRIPTION,
                name = "30일 매일 패스",
                descriptions = listOf(
                    "정상 운행이 완료될 시에만 이용권이 차감돼요",
                    "이용권을 적용한 운행에서 10분을 초과한 경우엔 추가 요금을 내고 계속 사용할 수 있어요",
                    "이용권이 적용된 운행에는 쿠폰을 적용할 수 없어요",
                ),
                mainDescription = "30일 동안 매일, 한번에 10분 이용",
                period = 30,
                remainCount = 1,
                expirationDateTime = ZonedDateTime.parse("2023-02-20T17:30:00.000Z"),
                valid = true,
                payment = Payment(
                    status = Payment.PaymentStatus.PAID,
                    paidDateTime = ZonedDateTime.parse("2023-01-20T17:30:00.0000Z"),
                    payMethodName = "삼성법인1234",
                    fare = 10000,
                    couponDiscountAmount = 1000,
                    tPointAmount = 2500,
                    promotionDiscountAmount = 500
                ),
                cancelledPayment = null,
                policies = listOf(
                    "예시바이크에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
                    "전 지역에서 사용할 수 있습니다.",
                    "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다.",
                ),
                refundPolicies = listOf(
                    RefundPolicies(
                        title = "미 사용",
                        descriptions = listOf(
                            "7일 내: 100% 환불",
                            "30일 내: 100% 환불",
                        )
                    ),
                    RefundPolicies(
                        title = "사용",
                        descriptions = listOf(
                            "결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}",
                        ),
                    ),
                ),
                isUsed = false,
                originalPrice = 78900,
                promotion = null,
                displayPremiumFeatures = false,
                displayManageSubscription = true,
            )
        }
    }
}
