/*
 * Shows progress, stores the booking code and id on the booking view model, loads booking data
 * through its bookingDataViewModel, then hides progress.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class InitDataWithProgress(
    private val baseViewModel: BaseViewModel,
    private val viewModel: BookingViewModel,
    private val bookingCode: String,
    private val bookingId: String,
    private val verticalCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.showProgress()
        // These are stored before initData so they are already set while data loads.
        viewModel.bookingCode = bookingCode
        viewModel.bookingId = bookingId
        viewModel.bookingDataViewModel.initData(bookingCode, bookingId, null)
        baseViewModel.hideProgress()
    }
}
