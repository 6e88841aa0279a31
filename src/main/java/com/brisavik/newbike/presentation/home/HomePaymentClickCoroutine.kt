package com.brisavik.newbike.presentation.home

import analytics.Analytics
import e8.withState

internal suspend fun HomeFragment.HomePaymentClickCoroutine() {
    // The click is logged before the state is read, so it is recorded even if showing the dialog
    // throws.
    Analytics.homePaymentViewClick()
    withState(paymentSetupViewModel, PaymentSetupShowLambda(this))
}
