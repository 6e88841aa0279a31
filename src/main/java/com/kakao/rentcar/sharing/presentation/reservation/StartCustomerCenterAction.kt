/*
 * No-argument callback that starts, from the fragment, the customer-center activity built by
 * IntentFactory.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.identity.IntentFactory

private class StartCustomerCenterAction(fragment: ReservationFragment) : () -> Unit {
    private val fragment = fragment

    override operator fun invoke() {
        fragment.startActivity(IntentFactory.customerCenter())
    }
}
