package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics.Analytics
import intents.ExternalIntents

internal class CustomerCenterClick(private val fragment: RidingFragment) :
    Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        // Logged first, so the tap is recorded even if startActivity throws.
        Analytics.ridingCompleteFailDialogCustomerButtonClick()
        fragment.startActivity(ExternalIntents.customerCenter())
    }
}
