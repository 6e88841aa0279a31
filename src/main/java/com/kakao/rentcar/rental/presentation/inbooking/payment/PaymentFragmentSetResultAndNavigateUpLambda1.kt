/*
 * A no-argument callback bound to a PaymentFragment that posts a fragment result and then leaves
 * the screen. The result is a bundle with resultCode 0 under the request key from the fragment's
 * args.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

internal class PaymentFragmentSetResultAndNavigateUpLambda1(
            private val fragment: PaymentFragment) : () -> Unit {
    override operator fun invoke() {
       fragment.setFragmentResult(
            fragment.args.requestKey,
            bundleOf(
                "resultCode" to 0
            )
        )
        // Navigation happens after the result is set, so the bundle is already posted when the
        // previous destination comes back.
        fragment.findNavController().navigateUp()
    }
}
