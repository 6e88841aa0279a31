/*
 * Adapts the callback-based UserApi lookup of the last used payment method into an RxJava 1 Single
 * that calls the API only when subscribed, once per subscription.
 */
package com.kakao.parking.data.repository.legacy

import rx.Single
import rx.SingleEmitter

import api.UserApi

import payment.PaymentMethod2

class UserApiRx(val userApi: UserApi) {

    val selectedPaymentMethod: Single<PaymentMethod2>
        get() = Single.fromEmitter<PaymentMethod2> { src -> subscribeLastPaymentMethod(src) }

    /**
     * A null result is signalled as EmptyPaymentMethodException rather than passed on as a value.
     */
    private fun subscribeLastPaymentMethod(src: SingleEmitter<PaymentMethod2>) {
        userApi.getLastUsedPaymentMethod(
            onSuccess = { paymentMethod ->
                paymentMethod?.let {
                    src.onSuccess(paymentMethod)
                } ?: kotlin.run {
                    src.onError(EmptyPaymentMethodException())
                }
            }
        )
    }

    class EmptyPaymentMethodException : RuntimeException()
}
