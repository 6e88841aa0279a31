package com.brisavik.newbike.presentation.pass.subscription

import app.attribution.showFallbackErrorToast
import app.pass.subscription.PassSubscriptionViewModel

// Shows the loaded subscription information, or a fallback error toast when there is none.
internal suspend fun PassSubscriptionFragment.loadSubscriptionInformation(passSubscriptionViewModel: PassSubscriptionViewModel) {
    // Waits for pending state updates to settle, so the dialog reads the latest subscription
    // information.
    val information = passSubscriptionViewModel.awaitState().subscriptionInformationAsync()
    // Only a held value reaches the dialog; otherwise a toast is shown instead.
    if (information == null) {
        showFallbackErrorToast()
        return
    }
    showImmediateRenewSuccessDialog(information)
}
