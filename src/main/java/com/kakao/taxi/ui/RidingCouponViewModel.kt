package com.kakao.taxi.ui

import com.kakao.library.paymentdialog.CouponChooseViewModel
import com.kakao.taxi.model.Coupon
import payment4.Coupon2
import taxi.usecase.CouponUseCase

/**
 * The riding screen's coupon sheet ([RidingCouponDialogFragment]): the taxi coupons usable on the
 * ride's fare, loaded through the taxi coupon use case.
 */
class RidingCouponViewModel(
    private val couponUseCase: CouponUseCase,
) : CouponChooseViewModel() {

    override val productCode: String = PRODUCT_CODE

    /** The ride's fare the coupons apply to; the riding screen sets it before opening the sheet. */
    var fare: Long = 0L

    override val originPrice: Long
        get() = fare

    override suspend fun fetchCoupons(): List<Coupon2> =
        couponUseCase.getCouponList(fare.toInt(), arrayListOf(), true, PRODUCT_CODE)
            .map { it.toPaymentCoupon() }
            .sortedByDescending { it.enabled }

    /** The taxi coupon as the payment sheet counts it: an amount off, or a rate in percent. */
    private fun Coupon.toPaymentCoupon(): Coupon2 = Coupon2(
        id = id.toString(),
        name = couponName,
        enabled = available,
        description = getConditionText(),
        discount = if (discountType == "AMOUNT") {
            Coupon2.Discount.AmountDiscount(originDiscountAmount.toInt())
        } else {
            Coupon2.Discount.RateDiscount(
                rate = (discountRate ?: 0) / 100f,
                maxDiscountAmt = rateMaxAmount.toLong(),
            )
        },
        expiredAt = expiredAt.toInstant(),
    )

    private companion object {
        const val PRODUCT_CODE = "TAXI"
    }
}
