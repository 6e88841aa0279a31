package com.kakao.library.paymentdialog

import payment4.PaymentProviders.PaymentMethod2

/**
 * What the older payment setup sheet settled on. A chosen method is the only kind its callers
 * read; an empty setup (no usable method) is reported as [Empty].
 */
sealed class PaymentSetupResult {

    data class MethodSelected(
        val paymentMethod: PaymentMethod2,
        val couponId: String?,
        val useTPoint: Boolean,
        /** Whether the user picked this in the sheet (not the method loaded for a start). */
        val setByUser: Boolean = false,
    ) : PaymentSetupResult()

    object Empty : PaymentSetupResult()
}
