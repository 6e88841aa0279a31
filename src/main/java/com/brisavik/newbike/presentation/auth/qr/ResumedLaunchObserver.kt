/*
 * Takes a payment method, ignores it, and schedules StartCameraSuspendLambda on the fragment's
 * view lifecycle scope.
 */
package com.brisavik.newbike.presentation.auth.qr

import androidx.lifecycle.lifecycleScope
import payment4.PaymentProviders

internal class ResumedLaunchObserver(private val fragment: AuthQRFragment) : (PaymentProviders.PaymentMethod2) -> Unit {
    override fun invoke(value: PaymentProviders.PaymentMethod2) {
        val lifecycleOwner = fragment.viewLifecycleOwner
        // The block waits until the view is resumed and is cancelled once the view lifecycle is
        // destroyed.
        lifecycleOwner.lifecycleScope.launchWhenResumed(StartCameraSuspendLambda(fragment))
    }
}
