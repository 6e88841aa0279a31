/*
 * Opens the payment setup dialog on the fragment's child fragment manager from the given state.
 */
package com.brisavik.newbike.presentation.home

internal class PaymentSetupLambda(
    private val homeFragment: HomeFragment,
) : (PaymentState) -> Unit {
    override fun invoke(it: PaymentState) {
        // requireNotNull throws IllegalArgumentException when no payment info is selected.
        BikePaymentSetupDialogFragment().show(
            homeFragment.childFragmentManager,
            0L,
            requireNotNull(it.selectedPaymentInfo).paymentInfo,
            it.paymentSetupConfig,
            null
        )
    }
}
