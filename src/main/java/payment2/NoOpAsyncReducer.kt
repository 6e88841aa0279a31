/*
 * Async reducer that returns the given state unchanged, whatever the async value.
 */
package payment2

import com.airbnb.mvrx.Async
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState

/**
 * 변경 없음 상태 reducer
 */
object NoOpAsyncReducer {
    operator fun invoke(execute: PaymentState, async: Async<Unit>) = execute
}
