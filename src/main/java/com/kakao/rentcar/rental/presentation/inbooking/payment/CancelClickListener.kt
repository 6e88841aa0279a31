/*
 * Handles cancel by logging the tap, then going up one destination on the fragment's navigation
 * controller.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import androidx.navigation.fragment.findNavController
import app.sharing.tiara.TiaraTracker

internal class CancelClickListener(
    private val fragment: PaymentFragment
) : () -> Unit {

    override fun invoke() {
        TiaraTracker.PaymentTracker.clickCancel()
        // findNavController throws if the fragment is not hosted by a NavHostFragment.
        fragment.findNavController().navigateUp()
    }
}
