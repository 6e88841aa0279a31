/*
 * Loads a call's payment info into the view model and turns the progress indicator off if loading
 * fails.
 */
package com.kakao.taxi.presentation.riding

import com.kakao.taxi.model.TaxiCall
import java.util.concurrent.CancellationException

suspend fun loadPaymentInfo(viewModel: RidingViewModel, call: TaxiCall) = try {
    viewModel.setInitialPaymentInfo(viewModel.getPaymentInfo(call))
} catch (e: CancellationException) {
    throw e
} catch (t: Throwable) {
    viewModel.showProgressCommand.value = false
}
