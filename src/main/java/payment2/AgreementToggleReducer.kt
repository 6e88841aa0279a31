/*
 * Returns a copy of the payment state with the selection of the matching agreement flipped.
 */
package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentAgreementViewData
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 약관 동의 토글 람다
 */
class AgreementToggleReducer(
    private val agreement: PaymentAgreementViewData
) : StateReducer<PaymentState> {
    override operator fun invoke(setState: PaymentState) = setState.copy(
        agreements = setState.agreements.map {
            // Matching uses ==, so every equal entry flips; the rest are kept as is.
            if (it == agreement) {
                it.copy(isSelected = !it.isSelected)
            } else it
        }
    )
}
