/*
 * Copies the register button's current top margin, read from its live layout params, into the
 * fragment's empty, normal and loading coupon ConstraintSets.
 */
package com.kakao.t.library.paymentdialog.v2

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import paymentdialog.R

// 등록하기 버튼의 현재 상단 여백을 쿠폰 상태별 ConstraintSet 모두에 반영한다.
internal class CouponMarginUpdater(
    private val fragment: PaymentSetupDialogFragment
) : () -> Unit {
    override fun invoke() {
        with(fragment.paymentSettingCouponBinding) {
            val marginLayoutParams = btnCouponRegister.layoutParams as ViewGroup.MarginLayoutParams

            // All three sets get the same value, so applying any of them later keeps the margin
            // the button has right now.
            listOf(
                fragment.constraintSetCouponEmpty,
                fragment.constraintSetCouponNormal,
                fragment.constraintSetCouponLoading
            ).forEach { constraintSet ->
                constraintSet.setMargin(
                    R.id.btn_coupon_register,
                    ConstraintSet.TOP,
                    marginLayoutParams.topMargin
                )
            }
        }
    }
}
