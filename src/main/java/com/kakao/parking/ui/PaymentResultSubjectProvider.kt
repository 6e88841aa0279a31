package com.kakao.parking.ui

import com.kakao.library.paymentdialog.CommonCoupon

/**
 * Calls the factory on every invocation, so callers share an instance only if they keep it.
 */
internal object PaymentResultSubjectProvider : () -> i.e.b.c<Pair<Boolean, CommonCoupon?>> {
    override fun invoke(): i.e.b.c<Pair<Boolean, CommonCoupon?>> {
        return i.e.b.c.create()
    }
}
