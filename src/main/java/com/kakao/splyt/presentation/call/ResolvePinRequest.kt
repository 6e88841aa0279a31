/*
 * Builds an Event.PinRequest from the current payment method. When shouldLog is set, it first
 * records the current time through the autopay popup use case; if there is no payment method, it
 * throws instead.
 */
package com.kakao.splyt.presentation.call

import app.scene.Event
import app.place.PaymentInfoVo
import java.time.ZonedDateTime

internal class ResolvePinRequest(
    private val paymentInfoVo: PaymentInfoVo?,
    private val shouldLog: Boolean,
    private val viewModel: CallViewModel
) {
    suspend operator fun invoke(): Event.PinRequest {
        val paymentMethod = paymentInfoVo?.paymentInfo?.paymentMethod?.invoke() ?: throw IllegalStateException()

        if (shouldLog) {
            viewModel.setAutopayPopupDatetimeUseCase(ZonedDateTime.now())
        }

        return Event.PinRequest(paymentMethod)
    }
}
