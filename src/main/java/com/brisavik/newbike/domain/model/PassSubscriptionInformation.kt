/*
 * Holds one user's pass subscription and derives two statuses from its fields when the object is
 * built, so `status` and `nextPaymentStatus` are fixed for each instance. The query methods read
 * those statuses plus the raw fields to decide whether payment changes or an immediate renewal
 * apply at a given moment.
 */
package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime

data class PassSubscriptionInformation(
    val userPassId: String,
    val passId: String,
    val passName: String,
    val recentPaymentDateTime: ZonedDateTime,
    val nextPaymentDateTime: ZonedDateTime?,
    val subscriptionExpiredDateTime: ZonedDateTime?,
    val nextPaymentMethodName: String?,
    val nextPaymentImageUrl: String?,
    val nextPaymentAmount: Long?,
    val originPassPrice: Long?,
    val nextPassName: String?,
    val retryRenewRequired: Boolean,
    val inPromotion: Boolean,
    val promotion: Promotion?,
    val paymentError: PaymentError?,
    val immediateRenew: ImmediateRenew,
    val paidNextPass: Boolean
) {
    /**
     * Checked in order: a null next payment date wins, so a null date with a non-null next pass
     * name still gives RESERVATION_CANCEL.
     */
    val status: SubscriptionStatus =
        if (nextPaymentDateTime == null) {
            SubscriptionStatus.RESERVATION_CANCEL
        } else if (nextPassName != null) {
            SubscriptionStatus.RESERVATION_CHANGE
        } else {
            SubscriptionStatus.NORMAL
        }

    /**
     * Only a paid next pass, or neither flag set, avoids FAIL; `paidNextPass` true gives SUCCESS
     * whatever `retryRenewRequired` holds.
     */
    val nextPaymentStatus = if (retryRenewRequired.not() && paidNextPass.not()) {
        NextPaymentStatus.BEFORE_PAID
    } else if (retryRenewRequired && paidNextPass.not()) {
        NextPaymentStatus.FAIL
    } else {
        NextPaymentStatus.SUCCESS
    }

    fun canChangePayment(): Boolean {
        // A cancelled reservation or a pending renewal retry blocks changing the payment.
        return status != SubscriptionStatus.RESERVATION_CANCEL && retryRenewRequired.not()
    }

    fun checkImmediateRenew(now: ZonedDateTime): Boolean {
        // Already paying for the next pass suppresses the immediate renewal even inside its
        // window.
        return paidNextPass.not() && isRenewalDate(now = now)
    }

    fun isRenewalDate(now: ZonedDateTime): Boolean {
        // Both bounds are exclusive: `now` equal to the start or end returns false.
        return now.isAfter(immediateRenew.startDateTime) && now.isBefore(immediateRenew.endDateTime)
    }

    fun needToChangePayment(): Boolean {
        // True when a payment is scheduled but no payment method name is set.
        return nextPaymentDateTime != null && nextPaymentMethodName == null
    }

    data class Promotion(
        val name: String,
        val discountType: DiscountType,
        val discountValue: Long
    ) {
        enum class DiscountType {
            PERCENT, WON, UNKNOWN
        }
    }

    data class ImmediateRenew(
        val startDateTime: ZonedDateTime,
        val endDateTime: ZonedDateTime,
        val passPrice: Long
    )

    enum class SubscriptionStatus {
        NORMAL, RESERVATION_CHANGE, RESERVATION_CANCEL
    }

    enum class NextPaymentStatus {
        BEFORE_PAID, SUCCESS, FAIL
    }

    enum class PaymentError {
        BILLING_ERROR,
        CARD_EXPIRED,
        CARD_MAINTENANCE,
        CARD_NUMBER_FAIL,
        CARD_REQUEST_ERROR,
        CHECKOUT_ACCOUNT,
        CREDIT_CARD_FAIL,
        CVC_LOCK,
        KAKAOPAY_ACCOUNT,
        KAKAOPAY_NOT_CONNECTED,
        LIMIT_EXCESS,
        LIMIT_EXCESS_AMOUNT_PER_USE,
        LIMIT_EXCESS_PAY_AMOUNT,
        LIMIT_EXCESS_PAY_COUNT,
        LOW_BALANCE,
        REVOKED_CONNECTION,
        TRANSACTION_DENIED,
        TRANSACTION_DENIED_REQUEST_ERROR,
        UNAVAILABLE_BANK,
        UNAVAILABLE_CARD,
        UNAVAILABLE_PHONE,
        VALIDATION_DATE_FAIL
    }
}
