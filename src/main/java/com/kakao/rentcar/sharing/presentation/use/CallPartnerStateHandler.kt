/*
 * Starts a phone call to the contact number of the booking's partner, using the fragment's
 * context.
 */
package com.kakao.rentcar.sharing.presentation.use

import app.ui.util.makePhoneCall

internal class CallPartnerStateHandler(
    private val fragment: UseFragment
) : (UseState) -> Unit {
    override fun invoke(state: UseState) {
        // requireContext throws if the fragment is no longer attached when the state arrives.
        fragment.requireContext().makePhoneCall(state.booking.partner.contact)
    }
}
