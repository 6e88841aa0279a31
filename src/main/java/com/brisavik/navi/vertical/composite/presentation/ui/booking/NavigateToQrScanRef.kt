package com.brisavik.navi.vertical.composite.presentation.ui.booking

// QR-scan navigation callback bound to CompositeBookingActivity.navigateToQrScanScreen.
internal class NavigateToQrScanRef(private val receiver: CompositeBookingActivity) : () -> Unit {
    /**
     * Holds the activity, so a stored instance keeps the activity reachable.
     */
    override fun invoke() = receiver.navigateToQrScanScreen()
}
