package com.brisavik.newbike.presentation.pass.purchase

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.paymentdialog.v2.PaymentDialogConfig
import com.brisavik.newbike.vertical.BikePlugin
import payment.PayExtraSupport
import payment4.PaymentInfo

data class PassPaymentSetupState(
    val initialPaymentInfoAsync: Async<PaymentInfo> = Uninitialized,
    val selectedPaymentInfo: PaymentInfo? = null
) : MavericksState {
    /**
     * Computed on every read, not stored, so it is not a constructor property and takes no part in
     * equals, hashCode, copy or toString.
     */
    val paymentSetupConfig: PaymentDialogConfig
        get() = PaymentDialogConfig(
            "BIKE",
            PayExtraSupport.Support,
            PayExtraSupport.Support,
            BikePlugin.PAYMENT_PROVIDERS,
            emptyList(),
            null,
            null,
            PaymentDialogConfig.PaymentDialogDefaultRadio.NO_SHOW
        )
}
