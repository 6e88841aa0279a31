/*
 * Suspend function object that returns the transfer guide URL string from the view model.
 */
package com.brisavik.newbike.presentation.home

class TextFetcher(
    private val viewModel: HomeBottomSheetViewModel
) : suspend () -> String {

    override suspend fun invoke(): String {
        return viewModel.getTransferGuideUrl()
    }
}
