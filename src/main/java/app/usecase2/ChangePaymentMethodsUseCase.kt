/*
 * Callable use case that changes a call's payment settings. It passes the method type, auto-pay
 * card key, optional coupon and Tpoint flag to the call repository and returns the resulting
 * PaymentMethod.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.PaymentMethod

class ChangePaymentMethodsUseCase(private val callRepository: CallRepository) {
    suspend operator fun invoke(
        callId: String,
        paymentMethodType: String,
        autoPayCardKey: String,
        couponId: String?,
        useTpoint: Boolean
    ): PaymentMethod {
        return callRepository.changePaymentMethods(callId, paymentMethodType, autoPayCardKey, couponId, useTpoint)
    }
}
