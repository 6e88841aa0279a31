/*
 * Holds the Mavericks state of the pass subscription screen: one Async per remote request, plus
 * the purpose to use when changing the payment method. The class is immutable and each update
 * makes a new copy, so both derived flags are computed once per copy from the Async values.
 * isLoading looks at every request. needToRefresh looks only at the six subscription actions and
 * leaves out the information load and the policy URL request.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.pass.subscription.SubscriptionAction
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.PassSubscriptionInformation

/**
 * Every Async starts Uninitialized, so a fresh state has both derived flags false. For example,
 * after cancelSubscriptionAsync goes from Loading to Success or Fail, needToRefresh becomes true.
 * It stays true in later copies until that field is reset to Uninitialized or any action is
 * Loading again.
 */
data class PassSubscriptionState(
    val subscriptionInformationAsync: Async<PassSubscriptionInformation> = Uninitialized,
    val restartSubscriptionAsync: Async<Unit> = Uninitialized,
    val cancelSubscriptionAsync: Async<Unit> = Uninitialized,
    val cancelReservationAsync: Async<Unit> = Uninitialized,
    val changePaymentMethodAsync: Async<Unit> = Uninitialized,
    val renewSubscriptionImmediatelyAsync: Async<Unit> = Uninitialized,
    val refundSubscriptionAsync: Async<Unit> = Uninitialized,
    val passPolicyUrlAsync: Async<String> = Uninitialized,
    val paymentChangePurpose: SubscriptionAction = SubscriptionAction.CHANGE,
) : MavericksState {
    /**
     * True while any of the eight requests is Loading, because Success and Fail both count as not
     * loading. A Loading passPolicyUrlAsync alone makes this true, even though it has no effect on
     * needToRefresh.
     */
    val isLoading = subscriptionInformationAsync is Loading ||
            restartSubscriptionAsync is Loading ||
            cancelSubscriptionAsync is Loading ||
            cancelReservationAsync is Loading ||
            changePaymentMethodAsync is Loading ||
            renewSubscriptionImmediatelyAsync is Loading ||
            refundSubscriptionAsync is Loading ||
            passPolicyUrlAsync is Loading

    // True when no subscription action is running and at least one of them has been started
    val needToRefresh = restartSubscriptionAsync !is Loading &&
            cancelSubscriptionAsync !is Loading &&
            cancelReservationAsync !is Loading &&
            changePaymentMethodAsync !is Loading &&
            renewSubscriptionImmediatelyAsync !is Loading &&
            refundSubscriptionAsync !is Loading &&
            (restartSubscriptionAsync !is Uninitialized
                    || cancelSubscriptionAsync !is Uninitialized
                    || cancelReservationAsync !is Uninitialized
                    || changePaymentMethodAsync !is Uninitialized
                    || renewSubscriptionImmediatelyAsync !is Uninitialized
                    || refundSubscriptionAsync !is Uninitialized)
}
