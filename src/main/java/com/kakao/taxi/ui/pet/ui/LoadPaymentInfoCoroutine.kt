/*
 * Loads payment info through the view model and turns any failure except cancellation into a
 * network-check toast.
 */
package com.kakao.taxi.ui.pet.ui

import app.resources8.StringIds as StringResources
import app.ui.util.toast
import java.util.concurrent.CancellationException

internal class LoadPaymentInfoCoroutine(private val fragment: PetTaxiOptionDetailFragment)
{
    suspend operator fun invoke()
    {
        try {
            fragment.viewModel.loadPaymentInfo()
        } catch (e: Exception) {
            // Cancellation is rethrown, so the calling coroutine still stops instead of showing
            // the toast.
            if (e is CancellationException)
                throw e
            fragment.requireContext().toast(fragment.requireContext().getString(StringResources.base_network_check_detail))
        }
    }
}
