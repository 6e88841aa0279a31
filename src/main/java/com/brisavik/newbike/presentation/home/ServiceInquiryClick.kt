/*
 * Logs the service-inquiry tap, then starts the customer center intent from IntentFactory on the
 * fragment.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import app.identity.IntentFactory

class ServiceInquiryClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homeServiceInquiryButtonClick()
        fragment.startActivity(IntentFactory.customerCenter())
    }
}
