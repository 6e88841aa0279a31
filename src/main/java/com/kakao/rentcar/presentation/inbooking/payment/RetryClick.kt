package com.kakao.rentcar.presentation.inbooking.payment

import android.content.DialogInterface

/** 카드 오류 다이얼로그의 버튼 클릭 — [PaymentFragment.showPaymentSetupDialog]를 호출한다. */
internal class RetryClick(private val fragment: PaymentFragment) : (DialogInterface) -> Unit {

    /**
     * The dialog argument is ignored, and it always calls showPaymentSetupDialog.
     */
    override fun invoke(dialog: DialogInterface) {
        fragment.showPaymentSetupDialog()
    }
}
