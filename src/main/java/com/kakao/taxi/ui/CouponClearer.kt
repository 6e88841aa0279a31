/*
 * When invoked, passes an empty coupon id and false to the coupon builder.
 */
package com.kakao.taxi.ui

import com.kakao.library.paymentdialog.CouponChooseViewModel

object CouponClearer : (CouponChooseViewModel.CouponBuilder) -> Unit {
    override fun invoke(builder: CouponChooseViewModel.CouponBuilder) {
        builder.coupon("", false)
    }

}
