/*
 * Builds the PaymentVo view state for a payment section from a PaymentInfo and a PaymentStateItem.
 * createPaymentVo first resolves a PaymentStateType from the chosen method and the biz flags, and
 * derives selectability, validity and the paymentTiaraType code from that one value. It also runs
 * the shared T point calculator on the item's origin price, using the chosen coupon and point
 * info. It then turns that result, the coupon discount and the point amount into a total and
 * display rows for the price variant. createInitPaymentVo supplies an empty placeholder that needs
 * no input.
 */
package payment

import app.logistics.strings.LogisticsStringIds
import payment4.Coupon2 as Coupon
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2 as PaymentMethod
import payment4.PaymentProviders.PaymentMethodType2 as PaymentMethodType
import app.paymentmethod.repository.PaymentMethodChoice
import app.payment5.PaymentMethodType as PaymentStateType
import app.payment5.PaymentVo
import app.resources8.StringIds
import app.ui.util.toMoneyFormatString
import app.util.StringProvider
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.payment.PaymentStateItem
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import payment.tpoint.toTPointCalcInfo

/**
 * Depends only on the string provider, which supplies row labels and won and point formatting; all
 * other input arrives per call.
 */
class PaymentVoFactory(
    private val resourceProvider: StringProvider,
) {
    /**
     * Created on first use and then reused by every call, both for refill amounts and for price
     * calculation.
     */
    private val calculator: TPointCalculator by lazy { TPointCalculatorImpl() }

    /**
     * Placeholder state: no payment info, default method and amount values, and nothing
     * selectable, valid or marked empty.
     */
    fun createInitPaymentVo(): PaymentVo {
        return PaymentVo(
            paymentMethodVo = PaymentVo.PaymentMethodVo(),
            paymentInfo = null,
            paymentAmountVo = PaymentVo.PaymentAmountVo(),
            paymentSelectable = false,
            paymentValid = false,
            isEmptyPayment = false,
            paymentTiaraType = null,
        )
    }

    /**
     * Each call builds a complete PaymentVo from its arguments, so callers rebuild it whenever the
     * payment, the order item or the biz flags change.
     */
    fun createPaymentVo(
        payment: PaymentInfo,
        isBizCall: Boolean,
        isBizCorpAutoPay: Boolean,
        isPaymentMethodEmpty: Boolean,
        paymentStateItem: PaymentStateItem,
    ): PaymentVo {
        // Resolved once, so the selectable, valid and paymentTiaraType fields are all derived from
        // the same state and cannot disagree.
        val usePaymentMethodType = resolvePaymentStateType(
            isBizAccount = isBizCall,
            isBizCorpAutoPay = isBizCorpAutoPay,
            paymentMethod = payment.paymentMethod,
        )

        return PaymentVo(
            paymentMethodVo = buildTPointVo(payment, paymentStateItem),
            paymentInfo = payment,
            paymentAmountVo = buildPriceVo(isBizCall, paymentStateItem, payment),
            paymentSelectable = isPaymentSelectable(paymentStateItem = paymentStateItem, paymentStateType = usePaymentMethodType),
            paymentValid = isPaymentSelected(paymentStateType = usePaymentMethodType),
            isEmptyPayment = isPaymentMethodEmpty,
            paymentTiaraType = getPaymentTypeCode(paymentStateType = usePaymentMethodType, payment = payment),
        )
    }

    /**
     * Combines the calculator result with the coupon and point amounts and chooses fields by price
     * variant; both branches share the total and total-discount logic.
     */
    private fun buildPriceVo(
        isBiz: Boolean,
        paymentStateItem: PaymentStateItem,
        payment: PaymentInfo,
    ): PaymentVo.PaymentAmountVo {
        // Both helpers pick the coupon by the same rule (the optimal coupon when no normal method
        // is set, otherwise only an applied coupon), so the computed total and the displayed
        // coupon row stay consistent.
        val calculatorResult = calculateResult(paymentStateItem = paymentStateItem, payment = payment)
        val couponAndPointAmount = calculateCouponAndPointAmount(payment = payment, calculatorResult = calculatorResult, paymentStateItem = paymentStateItem)
        // Only a positive coupon discount counts; used T points never set hasDiscount.
        val hasCoupon = if (couponAndPointAmount.first > 0) {
            true
        } else {
            false
        }

        return when (val price = paymentStateItem.price) {
            is PaymentStateItem.Price.QuickParcelItemPrice -> {
                // The total is the largest resultAmount value, converted to Int and floored at 0,
                // so a negative result such as -300 is shown as 0. totalDiscountAmount adds the
                // coupon discount to the item's own discount but leaves out T points.
                PaymentVo.PaymentAmountVo(
                    totalAmount = calculatorResult.resultAmount.max().toInt().coerceAtLeast(0),
                    noDiscountAmount = price.priceNoDiscountTotalAmount,
                    calculatorResult = calculatorResult,
                    detailAmounts = buildPriceRows(isBiz, paymentStateItem.price, couponAndPointAmount),
                    hasDiscount = price.priceV3.hasDiscountTag || hasCoupon,
                    totalDiscountAmount = price.priceTotalDiscountAmount + couponAndPointAmount.first,
                )
            }
            is PaymentStateItem.Price.ConvItemPrice -> {
                // For convenience-store prices, hasDiscount comes from the biz discount, the admin
                // discount or a coupon, not from a discount tag.
                PaymentVo.PaymentAmountVo(
                    totalAmount = calculatorResult.resultAmount.max().toInt().coerceAtLeast(0),
                    noDiscountAmount = price.priceNoDiscountTotalAmount,
                    calculatorResult = calculatorResult,
                    detailAmounts = buildPriceRows(isBiz, paymentStateItem.price, couponAndPointAmount),
                    hasDiscount = price.bizDiscountAmount > 0 ||
                        price.convAdminDiscountAmount > 0 ||
                        hasCoupon,
                    totalDiscountAmount = price.priceTotalDiscountAmount + couponAndPointAmount.first,
                )
            }
        }
    }

    /**
     * Only the refill amount is set; it is computed from the origin pay amount with the shared
     * calculator.
     */
    private fun buildTPointVo(payment: PaymentInfo, paymentStateItem: PaymentStateItem): PaymentVo.PaymentMethodVo = PaymentVo.PaymentMethodVo(
        refillAmount = payment.getTPointRefillAmt(originPrice = paymentStateItem.originPayAmount.toLong(), calculator = calculator),
    )

    /**
     * Rows come out in display order: charges first, then discounts, then the coupon row and
     * finally the T point row, for both price variants.
     */
    private fun buildPriceRows(
        isBiz: Boolean,
        price: PaymentStateItem.Price,
        couponAndPointAmount: Pair<Int, Long>,
    ): List<PaymentVo.DetailAmount> {
        // First is the coupon discount in won, second is the applied T point amount.
        val (couponDiscountAmount, usedTPointAmount) = couponAndPointAmount
        val isUseCoupon = couponDiscountAmount > 0
        return buildList {
            when (price) {
                is PaymentStateItem.Price.QuickParcelItemPrice -> {
                    // Non-negative breakdown entries become charge rows, and a missing description
                    // gives an empty title. Negative entries are held back until after the
                    // extra-amount row so that all charges appear before discounts.
                    addAll(
                        elements = price.priceV3.priceBreakdown.filter { it.amount >= 0 }.map { priceDetail ->
                            PaymentVo.DetailAmount(
                                titleText = priceDetail.description ?: "",
                                amountText = formatWon(priceDetail.amount),
                                isDiscount = false,
                            )
                        },
                    )
                    // A missing fleet loading amount counts as 0, so the extra row appears only
                    // for a positive total.
                    val extraAmount = price.fleetLoadingExtraAmounts?.totalAmount ?: 0
                    if (extraAmount > 0) {
                        add(
                            element = PaymentVo.DetailAmount(
                                titleText = getStringRes(LogisticsStringIds.logistics_order_form_payment_extra_amount),
                                amountText = formatWon(price.fleetLoadingExtraAmounts?.totalAmount ?: 0),
                                isDiscount = false,
                            ),
                        )
                    }
                    // Negative entries are formatted as they are, with no added "-", unlike the
                    // later discount rows whose amounts are stored as positive values.
                    addAll(
                        elements = price.priceV3.priceBreakdown.filter { it.amount < 0 }.map { priceDetail ->
                            PaymentVo.DetailAmount(
                                titleText = priceDetail.description ?: "",
                                amountText = formatWon(priceDetail.amount),
                                isDiscount = true,
                            )
                        },
                    )
                }

                is PaymentStateItem.Price.ConvItemPrice -> {
                    // The base shipping row is always shown, even at 0; the rows after it appear
                    // only when their amount is positive.
                    add(
                        element = PaymentVo.DetailAmount(
                            titleText = getStringRes(LogisticsStringIds.logistics_order_form_payment_base_amount),
                            amountText = formatWon(price.baseShippingAmount),
                            isDiscount = false,
                        ),
                    )

                    if (price.imAmount > 0) {
                        add(
                            element = PaymentVo.DetailAmount(
                                titleText = getStringRes(LogisticsStringIds.logistics_order_form_payment_im_amount),
                                amountText = formatWon(price.imAmount),
                                isDiscount = false,
                            ),
                        )
                    }
                    if (price.convSelectedWeightPrice > 0) {
                        add(
                            element = PaymentVo.DetailAmount(
                                titleText = getStringRes(LogisticsStringIds.logistics_order_form_payment_weight_amount),
                                amountText = formatWon(price.convSelectedWeightPrice),
                                isDiscount = false,
                            ),
                        )
                    }
                    // The biz discount row is shown only for biz calls, with a "-" prefix added to
                    // the positive amount.
                    if (isBiz && (price.bizDiscountAmount > 0)) {
                        add(
                            element = PaymentVo.DetailAmount(
                                titleText = getStringRes(LogisticsStringIds.logistics_order_form_payment_biz_discount_amount),
                                amountText = "-" + formatWon(price.bizDiscountAmount),
                                isDiscount = true,
                            ),
                        )
                    }
                    if (price.convAdminDiscountAmount > 0) {
                        add(
                            element = PaymentVo.DetailAmount(
                                titleText = getStringRes(LogisticsStringIds.logistics_order_form_payment_additional_discount_amount),
                                amountText = "-" + formatWon(price.convAdminDiscountAmount),
                                isDiscount = true,
                            ),
                        )
                    }
                }

            }
            // calculateCouponAndPointAmount returns 0 for external or unlisted methods, so no
            // coupon row is added for them.
            if (isUseCoupon) {
                add(
                    element = PaymentVo.DetailAmount(
                        titleText = getStringRes(LogisticsStringIds.logistics_order_form_payment_coupon_discount_amount),
                        amountText = "-" + formatWon(couponDiscountAmount),
                        isDiscount = true,
                    ),
                )
            }
            // The point amount is truncated to Int and shown through the point format string, not
            // in won, and the row is not flagged as a discount.
            if (usedTPointAmount.toInt() > 0) {
                add(
                    element = PaymentVo.DetailAmount(
                        titleText = getStringRes(LogisticsStringIds.logistics_order_form_payment_point_amount),
                        amountText = "-" + resourceProvider.getFormatString(StringIds.lib_pay_set_point_format, "n" to usedTPointAmount.toInt().toMoneyFormatString()),
                        isDiscount = false,
                    ),
                )
            }
        }
    }

    // Returns the coupon discount amount and the applied T point amount.
    private fun calculateCouponAndPointAmount(
        payment: PaymentInfo,
        calculatorResult: TPointCalculator.CalculatorResult,
        paymentStateItem: PaymentStateItem,
    ): Pair<Int, Long> {
        // With no normal method, the item's optimal coupon is shown as a preview; once a method is
        // chosen, a coupon counts only if the payment marks it as applied.
        val paymentMethod = payment.getNormalPaymentMethod()
        val calculatedCoupon: Coupon? = if (paymentMethod == null) {
            paymentStateItem.optimalCoupon
        } else {
            if (payment.isCouponApplied()) payment.coupon else null
        }

        // A fixed-amount coupon is used directly. Any other coupon is evaluated against the origin
        // pay amount for the method's provider type, which defaults to CARD when no normal method
        // is set.
        val amountDiscount = if (calculatedCoupon?.discount is Coupon.Discount.AmountDiscount) {
            (calculatedCoupon?.discount as Coupon.Discount.AmountDiscount).amount
        } else if (calculatedCoupon != null) {
            val paymentMethod = payment.getNormalPaymentMethod()
            val paymentType = paymentMethod?.type ?: PaymentMethodType.CARD
            calculatedCoupon.getDiscountAmount(origin = paymentStateItem.originPayAmount.toLong(), paymentProviderType = paymentType).toInt()
        } else {
            0
        }
        // The listed methods report the coupon discount, plus T points only when points are
        // applied. External methods report nothing. With no method, only the coupon is reported,
        // so a preview coupon appears without points.
        return when {
            paymentMethod is PaymentMethod.TCardMethod ||
                paymentMethod is PaymentMethod.PhoneMethod ||
                paymentMethod is PaymentMethod.TPointMethod ||
                paymentMethod is PaymentMethod.KakaoPayCardMethod ||
                paymentMethod is PaymentMethod.FamilyShareMethod
            -> amountDiscount to if (payment.isPointApplied()) calculatorResult.appliedTPointAmount else 0L
            paymentMethod is PaymentMethod.ExternalMethod -> 0 to 0L
            paymentMethod == null -> amountDiscount to 0L
            else -> 0 to 0L
        }
    }

    /**
     * Formats a won amount through the string provider, widening it to Long first.
     */
    private fun formatWon(amount: Int): String = resourceProvider.getKoreanWonString(amount.toLong()).toString()

    /**
     * Runs the shared calculator on the origin pay amount, choosing the coupon by the same rule as
     * calculateCouponAndPointAmount.
     */
    private fun calculateResult(
        paymentStateItem: PaymentStateItem,
        payment: PaymentInfo,
    ): TPointCalculator.CalculatorResult {
        val paymentMethod = payment.getNormalPaymentMethod()
        // With no normal method the provider type falls back to EXTERN, unlike the CARD fallback
        // used for coupon amounts.
        val paymentMethodType = paymentMethod?.type ?: PaymentMethodType.EXTERN
        val coupon = if (paymentMethod == null) {
            paymentStateItem.optimalCoupon
        } else if (payment.isCouponApplied()) {
            payment.coupon
        } else {
            null
        }

        // When points are not applied, a default TPointCalcInfo is passed, so the calculation
        // covers only the price and the coupon.
        val tPointInfo = if ((payment.isPointApplied())) {
            payment.tPoint.pointInfo.toTPointCalcInfo()
        } else {
            TPointCalculator.TPointCalcInfo()
        }

        return calculator.calculate(
            originPrice = paymentStateItem.originPayAmount.toLong(),
            paymentProviderType = paymentMethodType,
            coupon = coupon,
            tPointInfo = tPointInfo,
        )
    }

    private fun getStringRes(resId: Int): String = resourceProvider.getString(resId)

    /**
     * Only a NormalPaymentChoice can give a selected state; any other choice, including null, is
     * unselected. For personal methods, a biz account makes them BIZ_PERSONAL_PAYMENT_METHOD.
     */
    private fun resolvePaymentStateType(
        isBizAccount: Boolean,
        isBizCorpAutoPay: Boolean,
        paymentMethod: PaymentMethodChoice?,
    ): PaymentStateType {
        return when (paymentMethod) {
            is PaymentMethodChoice.NormalPaymentChoice -> {
                when (paymentMethod.paymentMethod) {
                    is PaymentMethod.TPointMethod,
                    is PaymentMethod.FamilyShareMethod,
                    -> PaymentStateType.REGISTERED_PAYMENT_METHOD
                    is PaymentMethod.KakaoPayCardMethod,
                    is PaymentMethod.TCardMethod,
                    is PaymentMethod.PhoneMethod,
                    -> if (isBizAccount) PaymentStateType.BIZ_PERSONAL_PAYMENT_METHOD else PaymentStateType.REGISTERED_PAYMENT_METHOD
                    // The corporate card is registered as an external method with this id.
                    is PaymentMethod.ExternalMethod -> if (paymentMethod.paymentMethod.id == "logistics_corporate_payment") {
                        // Example: an ExternalMethod with id "logistics_corporate_payment" gives
                        // BIZ_CORPORATE_CARD even when the account is not biz; any other external
                        // id gives MANUAL.
                        PaymentStateType.BIZ_CORPORATE_CARD
                    } else {
                        PaymentStateType.MANUAL
                    }
                    else -> if (isBizAccount && isBizCorpAutoPay) {
                        // Other normal method kinds fall back to the corporate card only when the
                        // account is biz and corporate auto-pay is on.
                        PaymentStateType.BIZ_CORPORATE_CARD
                    } else {
                        PaymentStateType.UNSELECTED_PAYMENT_METHOD
                    }
                }
            }
            else -> PaymentStateType.UNSELECTED_PAYMENT_METHOD
        }
    }

    /**
     * The when is exhaustive over PaymentStateType, so a new enum value will not compile until it
     * is handled here.
     */
    private fun isPaymentSelectable(paymentStateItem: PaymentStateItem, paymentStateType: PaymentStateType): Boolean = when (paymentStateType) {
        PaymentStateType.UNSELECTED_PAYMENT_METHOD, PaymentStateType.REGISTERED_PAYMENT_METHOD, PaymentStateType.BIZ_PERSONAL_PAYMENT_METHOD, PaymentStateType.MANUAL -> true
        PaymentStateType.BIZ_CORPORATE_CARD -> {
            (paymentStateItem.orderType == OrderType.DELIVERY || paymentStateItem.orderType.isConvOrder).not()
        }
        // 비즈(기업회원)일 경우 배송주문, 편의점배송에서는 기업카드결제 사용 불가능하다.
    }

    /**
     * A payment is valid whenever any method state was resolved; only the unselected state is
     * invalid.
     */
    private fun isPaymentSelected(paymentStateType: PaymentStateType) = when (paymentStateType) {
        PaymentStateType.UNSELECTED_PAYMENT_METHOD -> false
        PaymentStateType.REGISTERED_PAYMENT_METHOD, PaymentStateType.BIZ_CORPORATE_CARD, PaymentStateType.BIZ_PERSONAL_PAYMENT_METHOD, PaymentStateType.MANUAL -> true
    }

    /**
     * Maps the state to the paymentTiaraType string; registered and biz personal methods give
     * "phone" for a phone method and "card" for every other kind.
     */
    private fun getPaymentTypeCode(paymentStateType: PaymentStateType, payment: PaymentInfo): String = when (paymentStateType) {
        PaymentStateType.UNSELECTED_PAYMENT_METHOD -> ""
        PaymentStateType.BIZ_CORPORATE_CARD -> "biz"
        PaymentStateType.REGISTERED_PAYMENT_METHOD,
        PaymentStateType.BIZ_PERSONAL_PAYMENT_METHOD,
        -> if (payment.getNormalPaymentMethod() is PaymentMethod.PhoneMethod) "phone" else "card"
        PaymentStateType.MANUAL -> "cash"
    }

    /**
     * Returns the inner PaymentMethod only for a NormalPaymentChoice and null for any other
     * choice. The coupon, calculator and type-code helpers treat that null as "no method chosen".
     */
    private fun PaymentInfo.getNormalPaymentMethod() = when (paymentMethod) {
        is PaymentMethodChoice.NormalPaymentChoice -> (paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.paymentMethod
        else -> null
    }
}
