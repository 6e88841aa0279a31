/*
 * Holds the immutable Mavericks state for the payment setup dialog: the current scene, the pending
 * action and dialog events, and the result of each async request, starting at BeforeLoadScene,
 * None or Uninitialized.
 */
package com.kakao.t.library.paymentdialog.v2

import android.content.Intent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * isLoading is computed when the state is built, so each copy recomputes it; notice is not part of
 * it, so a loading notice leaves isLoading false.
 */
data class PaymentSetupDialogState(
    val scene: PaymentScene = PaymentScene.BeforeLoadScene,
    val action: PaymentDialogEvent = PaymentDialogEvent.None,
    val dialog: TalkDialogEvent = TalkDialogEvent.None,
    val notice: Async<String> = Uninitialized,
    val couponRegister: Async<Pair<PaymentScene, String>> = Uninitialized,
    val requestSelectPaymentMethod: Async<PaymentScene> = Uninitialized,
    val refreshProviderAndTpointUserInfo: Async<PaymentScene> = Uninitialized,
    val loadRegisterCard: Async<Intent> = Uninitialized,
    val loadRegisterPhone: Async<String> = Uninitialized
) : MavericksState {
    // True while any of the async requests is still in progress
    val isLoading: Boolean =
        loadRegisterCard is Loading ||
            loadRegisterPhone is Loading ||
            couponRegister is Loading ||
            requestSelectPaymentMethod is Loading ||
            refreshProviderAndTpointUserInfo is Loading
}
