/*
 * Logs the payment-view click, then reads payment setup state once to show the setup dialog.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import com.airbnb.mvrx.withState

internal suspend fun HomeFragment.HomePaymentClickCoroutine() {
    EventTracker.homePaymentViewClick()
    withState(homePaymentSetupViewModel, PaymentSetupShowLambda(this))
}
