/*
 * Immutable Mavericks state for a payment-method management screen, holding the current scene,
 * pending outcome and dialog, plus one Async field for each network request. Each Async starts
 * Uninitialized, so a fresh state shows no loading.
 */
package com.kakao.t.platformcore.presenter.paymentmethod

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import payment4.PaymentProviders

/**
 * Each update produces a new copy, so every derived value below is recomputed from that copy's
 * fields.
 */
data class PaymentMethodManageState(
    val scene: PaymentMethodState = PaymentMethodState.None,

    val action: PaymentMethodOutcome = PaymentMethodOutcome.None,

    val dialog: PaymentMethodDialogState = PaymentMethodDialogState.None,

    // Async Tasks
    val requestPaymentMethods: Async<PaymentProviders> = Uninitialized,
    val requestPinResetNeeded: Async<PaymentMethodState> = Uninitialized,

    // Payment method related
    val requestGlobalCardAddUrl: Async<String> = Uninitialized,
    val requestRegisterPhone: Async<String> = Uninitialized,

    val requestDeleteGlobalCard: Async<Unit> = Uninitialized,
    val requestDeletePhone: Async<Unit> = Uninitialized,
    val requestDeletePaypal: Async<Unit> = Uninitialized,

    val requestDeleteTCard: Async<Unit> = Uninitialized,
    val requestUpdateTCardNickname: Async<Unit> = Uninitialized

) : MavericksState {
    /**
     * Set once at construction: true if the PIN-reset check, global card deletion, phone
     * registration, phone deletion or PayPal deletion is Loading; other requests never set it.
     */
    val isLoading: Boolean =
        requestPinResetNeeded is Loading<*> ||
                (requestDeleteGlobalCard is Loading<*> || requestRegisterPhone is Loading<*> || requestDeletePhone is Loading<*> || requestDeletePaypal is Loading<*>)
}
