/*
 * Invoking this function object passes the intent from IntentFactory.customerCenter to the
 * fragment's startActivity.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.identity.IntentFactory

/**
 * Starts the customer center activity.
 */
internal class CustomerCenterAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(IntentFactory.customerCenter())
    }
}
