/*
 * Wraps the view model's insurance URL lookup as a suspendable string action.
 */
package payment2

import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 선택된 보험 유형 코드로 문자열을 조회하는 코루틴 람다
 */
class FetchInsuranceCodeCoroutine(
    private val state: PaymentState,
    private val viewModel: PaymentViewModel,
    private val s1: String,
    private val s2: String
) : Action<String> {
    override suspend operator fun invoke(): String {
        // Reads the code from the state captured at construction, not the current one.
        return viewModel.getInsuranceUrl(
            s1,
            s2,
            state.selectedCar.selectedInsuranceType.code
        )
    }
}
