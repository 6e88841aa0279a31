/*
 * Handles the failure dialog's customer button by first recording the click event and then opening
 * the customer center from the fragment.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker
import app.identity.IntentFactory

internal class CustomerCenterClick(private val fragment: RidingFragment) :
    Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        // The event is logged before navigating, so it is recorded even if starting the activity
        // fails.
        EventTracker.ridingCompleteFailDialogCustomerButtonClick()
        fragment.startActivity(IntentFactory.customerCenter())
    }
}
