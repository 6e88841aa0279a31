package com.kakao.parking.ui

import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.library.paymentdialog.CommonCoupon

/**
 * Calls the factory on every invocation, so callers share an instance only if they keep it.
 */
internal object PaymentResultSubjectProvider : () -> PublishRelay<Pair<Boolean, CommonCoupon?>> {
    override fun invoke(): PublishRelay<Pair<Boolean, CommonCoupon?>> {
        return PublishRelay.create()
    }
}
