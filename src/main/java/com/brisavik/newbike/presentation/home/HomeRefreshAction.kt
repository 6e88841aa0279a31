/*
 * Opens the home fragment's payment setup dialog each time the callback is invoked.
 */
package com.brisavik.newbike.presentation.home

internal class HomeRefreshAction(
    private val fragment: HomeFragment
) : () -> Unit {

    override fun invoke() {
        fragment.showPaymentSetupDialog()
    }
}
