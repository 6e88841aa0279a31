/*
 * Property reference object for PostBookingMainState.payment, whose signature returns the nested
 * Record.Payment entity.
 */
package com.kakao.rentcar.presentation.postbooking.info

import kotlin.jvm.internal.PropertyReference1Impl

internal object PaymentProperty : PropertyReference1Impl(
    PostBookingMainState::class.java,
    "payment",
    "getPayment()Lcom/kakao/rentcar/domain/entity/Record\$Payment;",
    0
) {

    /**
     * The cast fails on a null receiver or one of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as PostBookingMainState).payment
}
