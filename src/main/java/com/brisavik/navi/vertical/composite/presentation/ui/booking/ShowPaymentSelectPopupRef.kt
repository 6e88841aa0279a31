package com.brisavik.navi.vertical.composite.presentation.ui.booking

// Payment-select popup callback bound to CompositeBookingActivity.showPaymentSelectPopup.
internal class ShowPaymentSelectPopupRef(private val receiver: CompositeBookingActivity) : () -> Unit {
    /**
     * Delegates on every call; repeated invocations are not collapsed or debounced here.
     */
    override fun invoke() = receiver.showPaymentSelectPopup()
}
