/*
 * Asks the home bottom sheet view model for the transfer guide URL.
 */
package com.brisavik.newbike.presentation.home

class TransferGuideRequest(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.homeBottomSheetViewModel.requestTransferGuideUrl()
    }
}
