/*
 * Builds analytics event objects for a payment popup and its coupon box, without sending them.
 * Each function returns an AnalyticsEvent.TiaraEvent whose name is one of the two screen-name
 * constants plus a fixed suffix. Most events carry the product code as "category", and many also
 * carry a "type" value derived from the caller's PaymentSetupInfo or arguments. The functions keep
 * no state, so they can be called in any order.
 */
package app.res.ids

import analytics2.AnalyticsEvent
import app.payment.PaymentMethodVO
import app.payment.PaymentSetupInfo
import payment4.PaymentMethodGroup
import payment4.PaymentProviders

object PaymentEvents {

    /**
     * Prefix for every event name except the two coupon-box events at the end of the object.
     */
    const val SCREEN_NAME_MAIN = "결제_통합팝업"

    /**
     * Prefix used only by onCouponButtonClick and onCouponRegister.
     */
    const val SCREEN_NAME_COUPON = "결제_통합팝업_쿠폰함"

    /**
     * Maps the current payment method to "type": the three named subtypes get fixed labels; any
     * other method reports its inner type's value, or "empty" when methodOrNull or its type is
     * null.
     */
    fun firstPaymentMethod(productCode: String, paymentSetupInfo: PaymentSetupInfo): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_최초결제수단",
            parameters = mapOf(
                "category" to productCode,
                "type" to when (val paymentMethod = paymentSetupInfo.paymentMethod) {
                    is PaymentMethodVO.DirectPayment -> "directly"
                    is PaymentMethodVO.RegisterMethod -> "registered"
                    is PaymentMethodVO.BizCard -> "b2b"
                    else -> paymentMethod.methodOrNull?.type?.value ?: "empty"
                }
            )
        )
    }

    /**
     * Reports "on" when any coupon is selected and "off" when selectedCoupon is null;
     * couponOnApplyClick uses the same rule under a different name.
     */
    fun firstCouponState(productCode: String, paymentSetupInfo: PaymentSetupInfo): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_최초쿠폰상태값",
            parameters = mapOf(
                "category" to productCode,
                "type" to if (paymentSetupInfo.selectedCoupon != null) "on" else "off"
            )
        )
    }

    /**
     * Sends two flags: point balance availability as "type" and provider link status as "id".
     */
    fun firstAvailableTPoint(productCode: String, paymentSetupInfo: PaymentSetupInfo): AnalyticsEvent.TiaraEvent {
        // A missing TPOINT entry gives a null status, which is not equal to LINKED, so the flag is
        // false and "id" becomes "unconnected". Only a LINKED status makes the flag true and
        // yields "connected".
        val isUnConnected =
            paymentSetupInfo.paymentProviders.providers.providers[PaymentProviders.PaymentMethodType2.TPOINT]?.status.let {
                it == PaymentProviders.PaymentProvider.ProviderStatus.LINKED
            }

        // The threshold is inclusive: a total of 100 gives "available", while 99 gives
        // "notavailable".
        val isReservationAvailable = paymentSetupInfo.pointState.pointInfo.totalAvailableAmount.let {
            it >= 100
        }
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_최초보유포인트",
            parameters = mapOf(
                "category" to productCode,
                "type" to if (isReservationAvailable) "available" else "notavailable",
                "id" to if (isUnConnected) "connected" else "unconnected"
            )
        )
    }

    /**
     * The when has no else branch, so it must list every group type; a new constant will not
     * compile until it gets a label here.
     */
    fun onChangePaymentGroup(productCode: String, paymentMethodGroupType: PaymentMethodGroup.PaymentMethodGroupType): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_결제수단변경",
            parameters = mapOf(
                "category" to productCode,
                "type" to when (paymentMethodGroupType) {
                    PaymentMethodGroup.PaymentMethodGroupType.TPOINT -> "tpoint"
                    PaymentMethodGroup.PaymentMethodGroupType.TCARD -> "tcard"
                    // This group is reported as "card", not as its own name.
                    PaymentMethodGroup.PaymentMethodGroupType.KAKAOPAY -> "card"
                    PaymentMethodGroup.PaymentMethodGroupType.ETC -> "etc"
                    PaymentMethodGroup.PaymentMethodGroupType.FAMILY_SHARE -> "family"
                    PaymentMethodGroup.PaymentMethodGroupType.BIZ -> "b2b"
                }
            )
        )
    }

    /**
     * Carries only the product code; there is no "type" value.
     */
    fun onTPointGuideViewClick(productCode: String): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_포인트등록유도배너",
            parameters = mapOf(
                "category" to productCode
            )
        )
    }

    /**
     * The only event with no parameters at all, so no product code is attached.
     */
    fun closePopup(): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_취소",
        )
    }

    /**
     * The caller's flag is reported as "on" or "off".
     */
    fun onTPointUsageChange(productCode: String, usePoint: Boolean): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_포인트사용여부",
            parameters = mapOf(
                "category" to productCode,
                "type" to if (usePoint) "on" else "off"
            )
        )
    }

    /**
     * The caller's method name goes into "type" unchanged, with no mapping.
     */
    fun requestAddPaymentMethod(productCode: String, paymentMethodName: String): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_결제수단추가_요청하기",
            parameters = mapOf(
                "category" to productCode,
                "type" to paymentMethodName
            )
        )
    }

    /**
     * Carries only the product code.
     */
    fun onDirectPayShortcutClick(productCode: String): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_직접결제선택",
            parameters = mapOf(
                "category" to productCode
            )
        )
    }

    /**
     * "type" comes from isPointEnable() on the setup info, not from a caller flag as in
     * onTPointUsageChange.
     */
    fun tPointCouponOnApplyClick(
        productCode: String,
        paymentSetupInfo: PaymentSetupInfo
    ): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_적용하기_티포인트",
            parameters = mapOf(
                "category" to productCode,
                "type" to if (paymentSetupInfo.isPointEnable()) "on" else "off"
            )
        )
    }

    /**
     * Uses the same method-to-label mapping as firstPaymentMethod; the labels only stay consistent
     * between the two events if both are changed together.
     */
    fun paymentMethodOnApplyClick(productCode: String, paymentSetupInfo: PaymentSetupInfo): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_적용하기_결제수단",
            parameters = mapOf(
                "category" to productCode,
                "type" to when (val paymentMethod = paymentSetupInfo.paymentMethod) {
                    is PaymentMethodVO.DirectPayment -> "directly"
                    is PaymentMethodVO.RegisterMethod -> "registered"
                    is PaymentMethodVO.BizCard -> "b2b"
                    else -> paymentMethod.methodOrNull?.type?.value ?: "empty"
                }
            )
        )
    }

    /**
     * Same coupon on/off rule as firstCouponState, sent when the coupon is applied.
     */
    fun couponOnApplyClick(productCode: String, paymentSetupInfo: PaymentSetupInfo): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_적용하기_쿠폰",
            parameters = mapOf(
                "category" to productCode,
                "type" to if (paymentSetupInfo.selectedCoupon != null) "on" else "off"
            )
        )
    }

    /**
     * Uses the main-popup prefix even though it opens the coupon screen.
     */
    fun showCouponScreen(productCode: String): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_MAIN}_쿠폰변경",
            parameters = mapOf(
                "category" to productCode
            )
        )
    }

    /**
     * buttonType goes into "type" unchanged under the coupon-box prefix.
     */
    fun onCouponButtonClick(productCode: String, buttonType: String): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_COUPON}_요청하기",
            parameters = mapOf(
                "category" to productCode,
                "type" to buttonType
            )
        )
    }

    /**
     * Carries only the product code under the coupon-box prefix.
     */
    fun onCouponRegister(productCode: String): AnalyticsEvent.TiaraEvent {
        return AnalyticsEvent.TiaraEvent(
            "${SCREEN_NAME_COUPON}_등록완료",
            parameters = mapOf(
                "category" to productCode
            )
        )
    }
}
