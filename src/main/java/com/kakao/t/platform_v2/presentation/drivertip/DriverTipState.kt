/*
 * Holds the Mavericks state for tipping a driver: the fetched tip amounts, the payment info, the
 * pay request status and the chosen amount. Both apply methods return modified copies. The payment
 * info and the chosen amount carry @PersistState.
 */
package com.kakao.t.platform_v2.presentation.drivertip

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import payment4.PaymentInfo
import app.paymentmethod.repository.PaymentMethodChoice

data class DriverTipState(
    val initFetched: Async<Pair<List<Int>, PaymentInfo>> = Uninitialized,
    val amounts: List<Int> = emptyList(),
    @PersistState val payInfo: PaymentInfo? = null,
    val pay: Async<Unit> = Uninitialized,
    @PersistState val selectedAmount: Int? = null
) : MavericksState {
    /**
     * Computed once per instance. It is false when no amount is chosen, when payInfo is null, or
     * when the method is not a normal payment choice.
     */
    val isReadyToPay: Boolean = selectedAmount != null && payInfo?.paymentMethod is PaymentMethodChoice.NormalPaymentChoice

    /**
     * The fetch status is always stored. Amounts and payInfo change only when initData holds a
     * value, so a loading or failed result leaves them as they were.
     */
    fun applyInitData(initData: Async<Pair<List<Int>, PaymentInfo>>): DriverTipState =
        copy(initFetched = initData).let { state ->
            initData()?.let { fetched ->
                // An already chosen payment info is kept; the fetched one is only used when none is set
                if (state.payInfo == null) {
                    state.copy(amounts = fetched.first, payInfo = fetched.second)
                } else {
                    state.copy(amounts = fetched.first)
                }
            } ?: state
        }

    fun applyNewPayInfo(newPayInfo: PaymentInfo): DriverTipState = copy(payInfo = newPayInfo)
}
