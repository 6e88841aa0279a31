/*
 * Lets code that takes a (String) -> Unit place calls through one fixed activity instance.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

// Phone callback bound to CompositeBookingActivity.callToNumber.
internal class CallToNumberRef(private val receiver: CompositeBookingActivity) : (String) -> Unit {
    override fun invoke(phoneNumber: String) = receiver.callToNumber(phoneNumber)
}
