/*
 * Raw payment summary: one currency, deposit and payment lists sharing one entry shape, and one
 * method.
 */
package com.kakao.splyt.data.model.remote.payment

import com.kakao.splyt.data.model.remote.CurrencyDto

data class PaymentInfoDto(
    val currency: CurrencyDto,
    val deposits: List<PaymentDto>,
    val payment_method: PaymentMethodDto,
    val payments: List<PaymentDto>,
)
