/*
 * Wraps a PaymentFragment as a no-argument callback that builds a store intent with
 * IntentFactory.playStore and starts it from the fragment.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.identity.IntentFactory

private class PaymentFragmentOpenPlayStoreLambda(private val fragment: PaymentFragment) : () -> Unit {

    override operator fun invoke() {
        // requireContext throws if the fragment is not attached to a context when the callback
        // runs.
        fragment.startActivity(IntentFactory.playStore(fragment.requireContext(), "com.kakao.taxi"))
    }
}
