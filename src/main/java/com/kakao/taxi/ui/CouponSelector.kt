/*
 * Passes the id of the coupon captured at construction, as a string, with false to the coupon
 * builder. Create one instance for each chosen coupon.
 */
package com.kakao.taxi.ui

import com.kakao.library.paymentdialog.CouponChooseViewModel
import com.kakao.taxi.model.Coupon

class CouponSelector(private val selectedCoupon: Coupon) : (CouponChooseViewModel.CouponBuilder) -> Unit {
    override fun invoke(builder:CouponChooseViewModel.CouponBuilder) {
        builder.coupon(selectedCoupon.id.toString(), false)
    }
}
