/*
 * Returns a state copy with isProcessing set to the captured flag.
 */
package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 처리 플래그 설정 람다
 */
class ProcessingFlagSetter(
    private val flag: Boolean
) {
    operator fun invoke(setState: PaymentState) = setState.copy(isProcessing = flag)
}
