package payment2

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 비동기 String 결과를 처리하는 단일 reducer
 * 실패 시 빈 문자열, 진행 중에는 상태를 그대로 둔다
 */
object AsyncStringResultReducer {
    /**
     * Failure sets tosUrl to an empty string; any other non-success status leaves tosUrl
     * unchanged.
     */
    operator fun invoke(state: PaymentState, async: Async<String>) = when (async) {
        is Success -> state.copy(tosUrl = async())
        is Fail -> state.copy(tosUrl = "")
        else -> state
    }
}
