package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.purchase.Destination
import presentation.di.CompositePageRouter

// Opens the composite page when the result is positive; otherwise falls back on the activity.
internal class StartCompositePageOnResult(private val firstValue: String, private val secondValue: String, private val receiver: CompositeBookingActivity) : (Boolean) -> Unit {
    /**
     * firstValue and secondValue go to Booking2 in that order, so swapping them changes the
     * destination; false always takes the fallback.
     */
    override fun invoke(confirmed: Boolean) { if (confirmed) CompositePageRouter.startCompositePage(receiver, Destination.Booking(firstValue, secondValue)) else receiver.handleFallback() }
}
