package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PaymentClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Runs in lifecycleScope, so the work is cancelled when the fragment lifecycle is
        // destroyed.
        fragment.lifecycleScope.launch {
            fragment.tracker.execute {
                EventTracker.homePaymentViewClick()
                fragment.showPaymentSetupDialog()
            }
        }
    }
}
