/*
 * Logs the home payment view tap, then shows the payment setup dialog.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

class PaymentClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homePaymentViewClick()
        fragment.showPaymentSetupDialog()
    }
}
